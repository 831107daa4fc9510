/*
 * Renders a transaction history from parallel arrays read by position: note, payment type, date,
 * balance and amount. The amount's sign picks its color. The row count follows type, so every
 * other array must be at least that long.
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

public class History_trans_ListAdapter extends RecyclerView.Adapter<History_trans_ListAdapter.MyViewHolder> {

    String[] type, amount, note, balance, created_at, payment_type;
    String client_id;
    private Context contexts;
    private ArrayList<String> listItem;

    public History_trans_ListAdapter(ArrayList<String> listItem, String[] type, String[] amount, String[] note,
                                     String[] balance, String[] created_at, String client_id, Context contexts,
                                     String[] payment_type) {
        this.listItem = listItem;
        this.type = type;
        this.amount = amount;
        this.note = note;
        this.balance = balance;
        this.created_at = created_at;
        this.client_id = client_id;
        this.contexts = contexts;
        this.payment_type = payment_type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_history_trans_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.note_txt.setText(note[position]);
        holder.payment_type_txt.setText(payment_type[position]);
        holder.date_txt.setText(created_at[position]);
        // A null balance gives "Balance: " with nothing after it, not "Balance: null".
        holder.balance_txt.setText("Balance: " + (balance[position] == null ? "" : balance[position]));

        // Null becomes an empty string so startsWith below has a value to test. An empty amount
        // then falls into the green branch.
        String value = amount[position] == null ? "" : amount[position];
        holder.amount_txt.setText(value);
        // The color depends only on a leading minus: "-20" is red, while "20" and "+20" are green.
        // Both branches set a color because a recycled holder keeps the last one.
        if (value.startsWith("-")) {
            holder.amount_txt.setTextColor(Color.parseColor("#D32F2F"));
        } else {
            holder.amount_txt.setTextColor(Color.parseColor("#388E3C"));
        }
    }

    @Override
    public int getItemCount() {
        return type.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView note_txt, payment_type_txt, date_txt, balance_txt, amount_txt;

        public MyViewHolder(View view) {
            super(view);
            note_txt = (TextView) view.findViewById(R.id.note_txt);
            payment_type_txt = (TextView) view.findViewById(R.id.payment_type_txt);
            date_txt = (TextView) view.findViewById(R.id.date_txt);
            balance_txt = (TextView) view.findViewById(R.id.balance_txt);
            amount_txt = (TextView) view.findViewById(R.id.amount_txt);
        }
    }
}
