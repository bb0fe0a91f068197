/*
 * Gives the ad request parameters a second name in this package.
 */
package ads.model

typealias AdData = ads.format.AdRequestParams
