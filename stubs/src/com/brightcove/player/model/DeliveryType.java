// Stand-in for com.brightcove.player.model.DeliveryType (the Brightcove player SDK is not served
// here): how a source is delivered.
package com.brightcove.player.model;

public enum DeliveryType {
    DASH, HLS, MP4, UNKNOWN
}
