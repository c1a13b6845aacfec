// Stand-in for com.google.ads.interactivemedia.v3.api.AdsRequest (the IMA SDK is not served here):
// the ad tag a request names.
package com.google.ads.interactivemedia.v3.api;

public interface AdsRequest {
    void setAdTagUrl(String adTagUrl);

    String getAdTagUrl();
}
