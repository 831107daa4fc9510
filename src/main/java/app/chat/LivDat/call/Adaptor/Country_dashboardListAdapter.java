/*
 * Lists countries with an optional per-country charge in coins, read by position from parallel
 * arrays. A tap broadcasts the chosen country and charge locally. The row count comes from
 * country_name, so charges must be at least that long.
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

public class Country_dashboardListAdapter extends RecyclerView.Adapter<Country_dashboardListAdapter.MyViewHolder> {

    private Context context;
    private Context contexts;
    private ArrayList<String> listItem;
    String[] country_name, charges;

    public Country_dashboardListAdapter(ArrayList<String> listItem, String[] country_name, Context contexts, String[] charges) {
        this.listItem = listItem;
        this.country_name = country_name;
        this.contexts = contexts;
        this.charges = charges;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_country_dashboard_list, parent, false);
        // Kept for onClick's LocalBroadcastManager call. Holders only come from this method, so it
        // is set before any click.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.country_txt.setText(country_name[position]);
        // A null charge shows an empty label rather than "null Coins". A charge of "50" shows "50
        // Coins".
        holder.charges_txt.setText(charges[position] == null ? "" : charges[position] + " Coins");
    }

    @Override
    public int getItemCount() {
        return country_name.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView country_txt, charges_txt;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            country_txt = (TextView) itemView.findViewById(R.id.country_txt);
            charges_txt = (TextView) itemView.findViewById(R.id.charges_txt);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Ignores taps on a row with no adapter position, such as one being removed, since -1
            // would index outside the arrays.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent("custom-admin_notification");
            intent.putExtra("country_name", country_name[position]);
            // The raw charge is sent, so a receiver can get null where the row showed an empty
            // label. "count" is always the fixed string "2".
            intent.putExtra("charges", charges[position]);
            intent.putExtra("count", "2");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
