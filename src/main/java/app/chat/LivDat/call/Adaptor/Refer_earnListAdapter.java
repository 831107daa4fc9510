/*
 * Lists referral entries, each row showing one index of four parallel arrays: name, date, amount
 * and status. The name array sets the row count, so the other three must be at least as long. Each
 * created holder hooks its row layout to its own click handler, and the attached filter keeps
 * entries of the passed string list that contain the lowercase query.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class Refer_earnListAdapter extends RecyclerView.Adapter<Refer_earnListAdapter.MyViewHolder> implements Filterable{
    private Context context;
    ApplicationController applicationController;
    CustomDialog progressBar;
    String client_id;
    private ArrayList<String> listItem;
    String[] name;
    String[] status;
    String[] amount;
    String[] date;
    LinearLayout layout;
    Context contexts;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    /**
     * Parameter order differs from the field order: context comes before date, so callers must
     * pass date last.
     */
    public Refer_earnListAdapter(ArrayList<String> listItem,String[] name,String[] status ,String[] amount,Context context,String[] date) {
        this.listItem = listItem;
        this.name = name;
        this.status = status;
        this.amount = amount;
        this.date = date;
        this.originalData = listItem;
        // Both filter lists start as the constructor's list object.
        this.filteredData = listItem;
        this.contexts = context;

    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView name_txt;
        TextView amount_txt;
        TextView status_txt;
        TextView stat_txt;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Every new holder replaces the adapter-wide progressBar and applicationController
            // with its own.
            progressBar = new CustomDialog(itemView.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
            status_txt = (TextView) itemView.findViewById(R.id.status_txt);
            amount_txt = (TextView) itemView.findViewById(R.id.amount_txt);
            stat_txt = (TextView) itemView.findViewById(R.id.stat_txt);
            // Forced visible on each new row, whatever the layout declares.
            stat_txt.setVisibility(View.VISIBLE);
            // layout is an adapter-wide field, so it holds the view of the most recently created
            // holder. Every row inflates custom_refer_list, so the id compared in onClick is the
            // same for each row.
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == layout.getId()) {

            } else {
                // Runs when the clicked view's id differs from the row layout's id, and shows the
                // adapter position in a short toast.
                Toast.makeText(view.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public Refer_earnListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_refer_list,parent,false);
           context = parent.getContext();
            return new Refer_earnListAdapter.MyViewHolder(row);

    }

    @Override
    public void onBindViewHolder(Refer_earnListAdapter.MyViewHolder holder, final int position) {

        Log.e("DES", ""+amount[position]);
        holder.name_txt.setText(name[position]);
        // status_txt shows the date, and stat_txt below shows the status.
        holder.status_txt.setText(date[position]);
        holder.amount_txt.setText(amount[position]);
        holder.stat_txt.setText(status[position]);


    }

    @Override
    public int getItemCount() {
        // Row count comes from name, so the other arrays must be at least this long.
        return name.length;
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must be non-null. Lowercase matching means "AN" keeps "Anna" and "Dan",
            // and an empty query keeps all entries.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<String> list = originalData;
            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);
            String filterableString ;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after filtering, storing the matches and notifying the
            // adapter.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
