/*
 * The AdInfo type that AdDisplayController casts each ad adapter to.
 */
package display;

import ad.adapter.callback.AdInfo;

public interface AdDisplayListener extends AdInfo {}
