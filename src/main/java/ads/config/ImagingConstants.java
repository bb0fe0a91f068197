/*
 * Gives every implementer of this interface the ImageLoaderHolder singleton as a constant.
 */
package ads.config;

public interface ImagingConstants {

    ImageLoaderHolder imageLoaderHolder = ImageLoaderHolder.INSTANCE;
}
