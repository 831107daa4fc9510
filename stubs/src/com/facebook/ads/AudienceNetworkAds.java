/*
 * Stand-in for com.facebook.ads.AudienceNetworkAds (the ad network can't be had here): nothing to set up.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
