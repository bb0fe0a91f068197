package com.huawei.qgplayablebusiness.api.bean.simplegameinfo;

import java.util.List;

/** The game service's answer to queryGameSimpleInfo: a return code and the games' cards. */
public class QuerySimpleAppInfoListRsp {
    private int rtnCode = -1;
    private List<SimpleGameInfo> data;

    /** True when the service answered with return code 0. */
    public boolean isOk() {
        return rtnCode == 0;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public List<SimpleGameInfo> getData() {
        return data;
    }
}
