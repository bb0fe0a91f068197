package app.ads3;

import enums.AdClientTypeMapper;

/**
 * AdsController's switch table over AdEventHub's state (1 not started, 2 its task running, 3
 * notified, kept as plain ints): a state's ordinal gives its case label.
 */
public abstract class HubStateMapping {
    public static final int[] cases = new int[AdClientTypeMapper.values(3).length];

    static {
        cases[0] = 1;
        cases[1] = 2;
        cases[2] = 3;
    }
}
