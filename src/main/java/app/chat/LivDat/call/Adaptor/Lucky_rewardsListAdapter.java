/*
 * Lists reward entries from parallel date, reward_coin and reward_type arrays matched by position,
 * with the row count taken from date. A type of "charge" shows the amount as a red debit; any
 * other type shows it as a green credit.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.LivDat.call.R;

import java.util.ArrayList;

public class Lucky_rewardsListAdapter extends RecyclerView.Adapter<Lucky_rewardsListAdapter.MyViewHolder> {

    private Context contexts;
    private ArrayList<String> listItem;
    String[] date, reward_coin, reward_type;

    public Lucky_rewardsListAdapter(ArrayList<String> listItem, String[] date, String[] reward_coin,
                                    String[] reward_type, Context contexts) {
        this.listItem = listItem;
        this.date = date;
        this.reward_coin = reward_coin;
        this.reward_type = reward_type;
        this.contexts = contexts;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_lucky_rewards_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Null becomes empty so equalsIgnoreCase below has a string to compare. An empty type
        // counts as a credit.
        String type = reward_type[position] == null ? "" : reward_type[position];
        holder.date_txt.setText(date[position]);
        holder.type_txt.setText(type);
        // The match ignores case, so "Charge" also counts. With reward_coin "10", a charge row
        // shows "-10" in red and any other row shows "+10" in green.
        if (type.equalsIgnoreCase("charge")) {
            holder.reward_txt.setText("-" + reward_coin[position]);
            holder.reward_txt.setTextColor(Color.parseColor("#D32F2F"));
        } else {
            holder.reward_txt.setText("+" + reward_coin[position]);
            holder.reward_txt.setTextColor(Color.parseColor("#388E3C"));
        }
    }

    @Override
    public int getItemCount() {
        return date.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date_txt, reward_txt, type_txt;

        public MyViewHolder(View itemView) {
            super(itemView);
            date_txt = (TextView) itemView.findViewById(R.id.date_txt);
            reward_txt = (TextView) itemView.findViewById(R.id.reward_txt);
            type_txt = (TextView) itemView.findViewById(R.id.type_txt);
        }
    }
}
