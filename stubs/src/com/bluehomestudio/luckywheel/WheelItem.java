/*
 * Stand-in for com.bluehomestudio.luckywheel.WheelItem (the lucky wheel library isn't served by any
 * registry): one slice of the wheel.
 */
package com.bluehomestudio.luckywheel;

import android.graphics.Bitmap;

public class WheelItem {

    public int color;
    public Bitmap bitmap;
    public String text;

    public WheelItem(int color, Bitmap bitmap, String text) {
        this.color = color;
        this.bitmap = bitmap;
        this.text = text;
    }
}
