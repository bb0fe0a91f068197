/*
 * Mutable holder whose defaults, enabled true and null verifications, come from
 * AdConfigBuilderBase.
 */
package ads.config2;

import java.util.ArrayList;

public final class OmidConfig {

  public boolean enabled;
  public ArrayList verifications;
}
