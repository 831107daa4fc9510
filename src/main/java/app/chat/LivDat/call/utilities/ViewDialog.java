package app.chat.LivDat.call.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.chat.LivDat.call.R;

public class ViewDialog {

    public void showDialog(Activity activity, String coins, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_reward);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView coins_txt = (TextView) dialog.findViewById(R.id.reward_coins_txt);
        TextView message_txt = (TextView) dialog.findViewById(R.id.reward_message_txt);
        Button ok_btn = (Button) dialog.findViewById(R.id.reward_ok_btn);

        coins_txt.setText("x" + coins);
        message_txt.setText(message);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
