/*
 * Shows one row per coin-conversion offer, with the coin count and the gifts it takes, from three
 * parallel arrays matched by index. A tap sends a local broadcast with that row's coins, id and
 * gift count, which a receiver registered for the same action picks up.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.LivDat.call.R;

import java.util.ArrayList;

public class CoinsConvertListAdaptor extends RecyclerView.Adapter<CoinsConvertListAdaptor.MyViewHolder> {

    private Context context;
    private Context contexts;
    private ArrayList<String> listItem;
    /**
     * Parallel arrays read by adapter position. getItemCount follows no_of_coins, so a shorter
     * diamonds_needed or converted_coin_id array throws ArrayIndexOutOfBoundsException on bind or
     * click.
     */
    String[] no_of_coins, diamonds_needed, converted_coin_id;

    public CoinsConvertListAdaptor(Context contexts,
                                   ArrayList<String> listItem,
                                   String[] no_of_coins,
                                   String[] diamonds_needed,
                                   String[] converted_coin_id) {
        this.contexts = contexts;
        this.listItem = listItem;
        this.no_of_coins = no_of_coins;
        this.diamonds_needed = diamonds_needed;
        this.converted_coin_id = converted_coin_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_coins_convert_list, parent, false);
        // Stored for onClick, which needs a context for LocalBroadcastManager. Every clickable
        // holder is made here, so the field is set before any tap.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.coin_txt.setText(no_of_coins[position] + " Coins");
        holder.diamond_txt.setText(diamonds_needed[position] + " Gifts");
    }

    @Override
    public int getItemCount() {
        return no_of_coins.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView coin_txt, diamond_txt;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            coin_txt = (TextView) itemView.findViewById(R.id.coin_txt);
            diamond_txt = (TextView) itemView.findViewById(R.id.diamond_txt);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the row is being removed or awaiting layout. Indexing
            // the arrays with -1 would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Each extra is the raw array string. For row 0 with no_of_coins {"100"}, the
            // broadcast carries coin "100".
            Intent intent = new Intent("custom-message_coin_conv");
            intent.putExtra("coin", no_of_coins[position]);
            intent.putExtra("coin_id", converted_coin_id[position]);
            intent.putExtra("diamond", diamonds_needed[position]);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
