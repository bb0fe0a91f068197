// Stand-in for Huawei Account Kit (com.huawei.hms:hwid, not served): a signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;

    public AuthAccount(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
