/*
 * The creative data NewsTypeDispatcher creates for types 0 and 1.
 */
package app.ads8;

public final class NewsItem extends app.promo2.PromoCreativeData {
}
