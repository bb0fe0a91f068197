// Stand-in for Huawei Account Kit (com.huawei.hms:hwid, not served): what a sign-in asks for.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    /** The game's sign-in: the player's game account. */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(false);

    private final boolean authorizationCode;

    AccountAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public boolean isAuthorizationCodeRequested() {
        return authorizationCode;
    }
}
