// Stand-in for com.google.ads.interactivemedia.v3.api.ImaSdkFactory (the IMA SDK is not served
// here): makes ad requests, which hold their ad tag.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest() {
            private String adTagUrl;

            @Override
            public void setAdTagUrl(String adTagUrl) {
                this.adTagUrl = adTagUrl;
            }

            @Override
            public String getAdTagUrl() {
                return adTagUrl;
            }
        };
    }
}
