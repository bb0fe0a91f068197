// Stand-in for Huawei Account Kit (com.huawei.hms:hwid, not served). There is no HMS account on this machine:
// a silent sign-in fails (no account signed in before), and the sign-in screen's answer holds no account, so
// each sign-in ends with an ApiException and no one is ever signed in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public final class AccountAuthManager {
    /** Status of a sign-in with no account. */
    public static final int NO_ACCOUNT = -1;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.support.account.SIGN_IN").setPackage(activity.getPackageName());
            }

            @Override
            public Task<AuthAccount> silentSignIn() {
                return Task.fromException(new ApiException(new Status(NO_ACCOUNT, null)));
            }
        };
    }

    /** The account in the sign-in screen's answer. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Task.fromException(new ApiException(new Status(NO_ACCOUNT, null)));
    }
}
