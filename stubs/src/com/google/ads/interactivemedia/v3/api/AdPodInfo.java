// Stand-in for com.google.ads.interactivemedia.v3.api.AdPodInfo (the IMA SDK is not served here).
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getTotalAds();

    int getAdPosition();
}
