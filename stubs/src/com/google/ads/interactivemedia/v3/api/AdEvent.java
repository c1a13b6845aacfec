// Stand-in for com.google.ads.interactivemedia.v3.api.AdEvent (the IMA SDK is not served here; no
// ads are served on this machine, so no such event is raised).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    Ad getAd();
}
