/*
 * Lists payment gateways by name and logo from parallel arrays, with the row count following
 * gateway_id. A tap opens cash_account_screen with the chosen gateway's name, type and currency
 * rate, plus the cash and gift amounts given to the constructor. Logos load through Picasso only
 * when the image string has a file part.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.LivDat.call.Coins.cash_account_screen;
import app.chat.LivDat.call.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Payment_optionListAdapter extends RecyclerView.Adapter<Payment_optionListAdapter.MyViewHolder> {

    private Context context;
    private Context contexts;
    private ArrayList<String> listItem;
    String[] gateway_id, gateway_name, status, gateway_image, type, currency_rate;
    /**
     * Shared by every row and passed unchanged into each launch intent.
     */
    String cash_amount, gift_amount;

    public Payment_optionListAdapter(ArrayList<String> listItem,
                                     String[] gateway_id,
                                     String[] gateway_name,
                                     String[] status,
                                     String[] gateway_image,
                                     String cash_amount,
                                     String gift_amount,
                                     String[] type,
                                     Context contexts,
                                     String[] currency_rate) {
        this.listItem = listItem;
        this.gateway_id = gateway_id;
        this.gateway_name = gateway_name;
        this.status = status;
        this.gateway_image = gateway_image;
        this.cash_amount = cash_amount;
        this.gift_amount = gift_amount;
        this.type = type;
        this.contexts = contexts;
        this.currency_rate = currency_rate;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_payment_option_list, parent, false);
        // onClick starts the activity through this context. Every holder comes from this method,
        // so it is set before any tap.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.gateway_name_txt.setText(gateway_name[position]);

        String image = gateway_image[position];
        // Skips loading for null, for empty, for a value ending in "/" (no file name) and for one
        // ending in "/null" in any case. So "base/null" is treated like a missing logo.
        if (image != null && !image.isEmpty() && !image.endsWith("/") && !image.toLowerCase().endsWith("/null")) {
            Picasso.with(context).load(image).into(holder.gateway_img);
        } else {
            // Clearing matters for recycled rows, which would otherwise keep the previous
            // gateway's logo.
            holder.gateway_img.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return gateway_id.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView gateway_name_txt;
        ImageView gateway_img;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            gateway_name_txt = (TextView) itemView.findViewById(R.id.gateway_name_txt);
            gateway_img = (ImageView) itemView.findViewById(R.id.gateway_img);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The intent is built from the clicked view's context and started with the stored one.
            // Both come from the parent the row was inflated with.
            Intent intent = new Intent(v.getContext(), cash_account_screen.class);
            intent.putExtra("cash_amount", cash_amount);
            intent.putExtra("gift_amount", gift_amount);
            // A null name or type becomes an empty string. A null currency rate becomes the text
            // "null" instead, and the receiving screen sees that literal.
            intent.putExtra("payment_type", gateway_name[position] == null ? "" : gateway_name[position]);
            intent.putExtra("type", type[position] == null ? "" : type[position]);
            intent.putExtra("currency_rate", currency_rate[position] == null ? "null" : currency_rate[position]);
            context.startActivity(intent);
        }
    }
}
