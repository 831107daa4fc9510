/*
 * Shows an untitled loading dialog whose content is one GIF text view labelled with a wait
 * message, which the two-argument constructor can hide.
 */
package app.chat.LivDat.call.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.chat.LivDat.call.R;

import pl.droidsonroids.gif.GifTextView;

public class CustomDialog extends Dialog {
    GifTextView gifTextView;
    boolean textViewHidden;
    ApplicationController applicationController;

    public CustomDialog(Context context) {
        super(context);
        applicationController = ApplicationController.getInstance();
    }


    public CustomDialog(Context context, boolean textViewHidden) {
        super(context);
        this.textViewHidden = textViewHidden;
        applicationController = ApplicationController.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_dialog);

        gifTextView = (GifTextView) findViewById(R.id.gifTV);
        gifTextView.setText("Loading, Please wait....");


        // The flag is read only here in onCreate, so it must come through the constructor; the
        // one-argument form leaves it false and the text stays visible.
        if (textViewHidden) {
            gifTextView.setVisibility(View.GONE);
        }
    }
}
