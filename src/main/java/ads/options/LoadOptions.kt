/*
 * Lets callers name the ad result callback from this package instead.
 */
package ads.options

typealias LoadOptions = ads.AdResultCallback
