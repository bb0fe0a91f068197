package app.json;

import enums.AdClientTypeMapper;

/**
 * AdConfigJsonAdapter's switch table over the ad clients (VAST 1, IMA 2, IMA DAI 3, kept as plain
 * ints): a client's ordinal gives its case label. Case 1 reads a VAST config, 2 an IMA one and 3 an
 * IMA DAI one.
 */
public abstract class AdClientSwitchMap {
    public static final int[] caseIndex = new int[AdClientTypeMapper.values(3).length];

    static {
        caseIndex[0] = 1;
        caseIndex[1] = 2;
        caseIndex[2] = 3;
    }
}
