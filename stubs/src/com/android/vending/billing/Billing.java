/*
 * Stand-in for the Google Play in-app billing service (package com.android.vending.billing, the
 * Play Store service that the app's App_in_purchase.Util billing helper talks to). Play can't run
 * here, so this takes no money: a purchase answers BILLING_RESPONSE_RESULT_USER_CANCELED (not
 * paid). Only tests may set {@link #answerPaid}; then a purchase answers BILLING_RESPONSE_RESULT_OK
 * with a new order id. The answer comes later on the main looper, as Play's purchase result does.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class Billing {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Set only by tests: true makes the next purchases answer paid. */
    public static volatile boolean answerPaid = false;

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(int response, String orderId);
    }

    private Billing() {
    }

    public static void launchPurchaseFlow(Activity activity, final String sku,
                                          final OnPurchaseFinishedListener listener) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPurchaseFinished(BILLING_RESPONSE_RESULT_OK,
                            "GPA." + sku + "." + UUID.randomUUID().toString());
                } else {
                    listener.onPurchaseFinished(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                }
            }
        });
    }
}
