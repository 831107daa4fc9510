/*
 * Stand-in for com.facebook.ads.AdView (the ad network can't be had here): an empty banner; the app
 * only declares a field of this type and destroys it.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        removeAllViews();
    }
}
