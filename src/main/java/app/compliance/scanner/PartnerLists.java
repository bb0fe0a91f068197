/*
 * Two constant string lists; EXTENDED_PARTNERS repeats the three PRIMARY_PARTNERS entries in the
 * same order plus one more.
 */
package app.compliance.scanner;

import app.collections.ArrayUtils;

import java.util.List;

public abstract class PartnerLists {
    public static final List<String> PRIMARY_PARTNERS = ArrayUtils.listOf(new String[]{"com.ixtenix", "com.hyperdotstudios", "com.playvalley"});
    public static final List<String> EXTENDED_PARTNERS = ArrayUtils.listOf(new String[]{"com.ixtenix", "com.hyperdotstudios", "com.playvalley", "jinke"});
}
