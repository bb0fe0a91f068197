package com.bugsnag.android;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The companion object of the delivery status enum {@link I_2} (Bugsnag's DeliveryStatus.Companion),
 * which I_2 builds once as its field b. Nothing in the tree calls a member of it.
 */
public final class H_2 {

    public H_2(DefaultConstructorMarker marker) {
    }
}
