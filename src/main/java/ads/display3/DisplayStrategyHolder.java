/*
 * Names the display strategy under which an ad unit's results are kept.
 */
package ads.display3;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

public interface DisplayStrategyHolder {
    AdDisplayStrategies getName();
}
