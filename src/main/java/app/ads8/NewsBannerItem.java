/*
 * The NewsData type that NewsItemFactory creates for type 0.
 */
package app.ads8;

public final class NewsBannerItem extends app.promo2.NewsData {
}
