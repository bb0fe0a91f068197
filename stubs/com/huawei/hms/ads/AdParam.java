// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The parameters of one ad request.
package com.huawei.hms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdParam {
    /** No ad filled the request. */
    public static final int ERROR_CODE_NO_AD = 3;
    /** The ad slot id is not valid. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final List<Integer> creativeTypes;
    public final boolean supportTemplate;

    AdParam(Builder builder) {
        this.creativeTypes = builder.creativeTypes;
        this.supportTemplate = builder.supportTemplate;
    }

    public static class Builder {
        List<Integer> creativeTypes = new ArrayList<>();
        boolean supportTemplate;

        public Builder setDetailedCreativeTypeList(List<Integer> types) {
            this.creativeTypes = new ArrayList<>(types);
            return this;
        }

        public Builder setSupportTemplate(boolean support) {
            this.supportTemplate = support;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
