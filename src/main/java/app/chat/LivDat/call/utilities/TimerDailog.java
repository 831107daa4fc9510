/*
 * Shows an untitled dialog with a countdown and two buttons, and reports the user's choice through
 * the two callbacks given to the constructor. The timer starts in onCreate. Pressing either button
 * stops it and runs one callback. When time runs out the dialog is only dismissed and neither
 * callback runs.
 */
package app.chat.LivDat.call.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.chat.LivDat.call.R;

public class TimerDailog extends Dialog {

    private Button cancel_btn;
    private Button continue_btn;

    ContinueCall continueCall;
    EndDialog endDialog;


    public TimerDailog(@NonNull Context context,
                       ContinueCall continueCall,
                       EndDialog endDialog
    ) {
        super(context);
        this.continueCall = continueCall;
        this.endDialog = endDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timer_dialog);

        cancel_btn = findViewById (R.id.cancel_btn);
        continue_btn = findViewById (R.id.continue_btn);

        TextView counttime=findViewById (R.id.timer);
        // Counts down the remaining seconds and closes the dialog when time runs out
        final CountDownTimer timer = new CountDownTimer(16000,1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 4999 ms left shows as 4.
                counttime.setText((l/1000)+"");
            }

            @Override
            public void onFinish() {
                dismiss();

            }
        }.start();


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling first keeps onFinish from calling dismiss again on the closed dialog.
                timer.cancel();
                dismiss ();
                endDialog.end();

            }
        });




        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The continue callback runs before dismiss, while the cancel path dismisses first
                // and then calls end.
                timer.cancel();
                continueCall.call();
                dismiss();
            }
        });


    }

    public interface ContinueCall {
          void call();
    }
    public interface EndDialog {
        void  end();
    }

}
