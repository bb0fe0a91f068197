// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The privacy options sent with every request: personalization and the age tags (-1 unset).
package com.huawei.hms.ads;

public class RequestOptions {
    public final int nonPersonalizedAd;
    public final int tagForUnderAgeOfPromise;
    public final int tagForChildProtection;

    RequestOptions(int nonPersonalizedAd, int tagForUnderAgeOfPromise, int tagForChildProtection) {
        this.nonPersonalizedAd = nonPersonalizedAd;
        this.tagForUnderAgeOfPromise = tagForUnderAgeOfPromise;
        this.tagForChildProtection = tagForChildProtection;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private int nonPersonalizedAd;
        private int tagForUnderAgeOfPromise;
        private int tagForChildProtection;

        Builder(RequestOptions options) {
            nonPersonalizedAd = options.nonPersonalizedAd;
            tagForUnderAgeOfPromise = options.tagForUnderAgeOfPromise;
            tagForChildProtection = options.tagForChildProtection;
        }

        public Builder setNonPersonalizedAd(int value) {
            nonPersonalizedAd = value;
            return this;
        }

        public Builder setTagForUnderAgeOfPromise(int value) {
            tagForUnderAgeOfPromise = value;
            return this;
        }

        public Builder setTagForChildProtection(int value) {
            tagForChildProtection = value;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(nonPersonalizedAd, tagForUnderAgeOfPromise, tagForChildProtection);
        }
    }
}
