package app.customnews;

import app.promo2.NewsData;

/**
 * The cross-promo pipeline's news data (NewsItemFactory of any type but 0 creates it); it holds what
 * NewsData holds.
 */
public final class CustomNewsData extends NewsData {
}
