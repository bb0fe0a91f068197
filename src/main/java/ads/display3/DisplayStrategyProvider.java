/*
 * Turns a configured ad size into its display strategy, or null.
 */
package ads.display3;

import app.ads.model.AdSize;

public interface DisplayStrategyProvider {
    DisplayStrategyHolder getAdDisplayStrategy(AdSize size);
}
