// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// Where the ad-choices mark of a native ad sits.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    public final int choicesPosition;

    NativeAdConfiguration(int choicesPosition) {
        this.choicesPosition = choicesPosition;
    }

    public static class Builder {
        private int choicesPosition;

        public Builder setChoicesPosition(int position) {
            this.choicesPosition = position;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(choicesPosition);
        }
    }
}
