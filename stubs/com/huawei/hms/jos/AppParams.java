// Stand-in for Huawei HMS JOS (com.huawei.hms:game, not served): what the game starts the JOS SDK with.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    private final AccountAuthParams authParams;
    private final AntiAddictionCallback callback;

    public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback) {
        this.authParams = authParams;
        this.callback = callback;
    }

    public AccountAuthParams getAuthParams() {
        return authParams;
    }

    public AntiAddictionCallback getAntiAddictionCallback() {
        return callback;
    }
}
