// Stand-in for com.brightcove.player.model.Source (the Brightcove player SDK is not served here): a
// stream URL with its delivery type and, for protected streams, the Widevine licence URL.
package com.brightcove.player.model;

import java.util.Map;

public class Source {
    private final Map<String, Object> properties;

    public Source(Map<String, Object> properties) {
        this.properties = properties;
    }

    public String getUrl() {
        Object url = properties.get("url");
        return url != null ? url.toString() : null;
    }

    public DeliveryType getDeliveryType() {
        Object type = properties.get("deliveryType");
        return type instanceof DeliveryType ? (DeliveryType) type : DeliveryType.UNKNOWN;
    }

    public String getLicenseUrl() {
        Object url = properties.get("licenseUrl");
        return url != null ? url.toString() : null;
    }
}
