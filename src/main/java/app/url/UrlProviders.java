/*
 * Holds one shared Factory, which hands out a new UrlParamsBuilder per get.
 */
package app.url;

public abstract class UrlProviders {

    public static final Factory factory = new Factory();

}
