/*
 * Lists diamond packs, each row showing a diamond count and its coin cost, with no_of_diamonds,
 * coins_needed and diamond_id as parallel arrays matched by position. A tap sends a local
 * broadcast carrying that row's coin cost, id and diamond count for a receiver registered on the
 * same action.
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

public class DiamondsListAdaptor extends RecyclerView.Adapter<DiamondsListAdaptor.MyViewHolder> {

    private Context context;
    private Context contexts;
    private ArrayList<String> listItem;
    /**
     * getItemCount uses no_of_diamonds, so coins_needed and diamond_id need at least as many
     * entries or binding and clicks throw.
     */
    String[] no_of_diamonds, coins_needed, diamond_id;

    public DiamondsListAdaptor(Context contexts,
                               ArrayList<String> listItem,
                               String[] no_of_diamonds,
                               String[] coins_needed,
                               String[] diamond_id) {
        this.contexts = contexts;
        this.listItem = listItem;
        this.no_of_diamonds = no_of_diamonds;
        this.coins_needed = coins_needed;
        this.diamond_id = diamond_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_diamonds_list, parent, false);
        // Kept for onClick's LocalBroadcastManager call. Holders only come from this method, so it
        // is set before any tap.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Values are joined as text, so a null entry prints as "null Diamonds".
        holder.diamond_txt.setText(no_of_diamonds[position] + " Diamonds");
        holder.coin_txt.setText(coins_needed[position] + " Coins");
    }

    @Override
    public int getItemCount() {
        return no_of_diamonds.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView diamond_txt, coin_txt;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            diamond_txt = (TextView) itemView.findViewById(R.id.diamond_txt);
            coin_txt = (TextView) itemView.findViewById(R.id.coin_txt);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row being removed reports NO_POSITION. Returning here avoids indexing the arrays
            // with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent("custom-message_diamond");
            // Key names differ from the array names: "coin" carries coins_needed and "diamond"
            // carries no_of_diamonds.
            intent.putExtra("coin", coins_needed[position]);
            intent.putExtra("diamond_id", diamond_id[position]);
            intent.putExtra("diamond", no_of_diamonds[position]);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
