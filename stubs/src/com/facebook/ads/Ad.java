/*
 * Stand-in for com.facebook.ads.Ad (the ad network can't be had here).
 */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
