/*
 * Returns null for every adapter passed in; the argument is never read.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import purpose.PurposeBasis;

import ads.rtb.RtbBidLifecycle;

public final class RtbDataConsumerAdapter$DefaultImpls {
    public static PurposeBasis getCreativeApis(RtbBidLifecycle rtbDataConsumerAdapter) {
        return null;
    }
}
