/*
 * Holds a shared set containing just the inline video supported feature.
 */
package app.init;

import java.util.EnumSet;

import ads.config3.SupportedFeature;

public abstract class VideoFeatureSet {

    public static final EnumSet inlineVideoFeatures = EnumSet.of(SupportedFeature.INLINE_VIDEO);

}
