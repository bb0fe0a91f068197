/*
 * Stand-in for Huawei's secure SafeIntent (not served by a registry): an Intent copy whose extra
 * getters return null instead of throwing when the extras can't be read.
 */
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    public SafeIntent(Intent intent, int flags) {
        this(intent);
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (Throwable e) {
            return null;
        }
    }
}
