// Stand-in for Huawei Account Kit (com.huawei.hms:hwid, not served): signs the player in.
package com.huawei.hms.support.account.service;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

public interface AccountAuthService {
    /** The intent of the account's sign-in screen, started for a result. */
    Intent getSignInIntent();

    /** Signs in without a screen, with the account that last signed in on this device. */
    Task<AuthAccount> silentSignIn();
}
