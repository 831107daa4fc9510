/*
 * Stand-in for com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget (the lucky wheel library isn't
 * served by any registry).
 */
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {

    void onReachTarget();
}
