// Stand-in for com.google.ads.interactivemedia.v3.api.Ad (the IMA SDK is not served here).
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    AdPodInfo getAdPodInfo();

    double getDuration();
}
