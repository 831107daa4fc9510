/*
 * Stand-in for com.google.android.gms.ads.MobileAds (the ad service can't be had here): nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
