/*
 * Shows a list of purchasable items, one row per index of three parallel arrays holding image
 * names, coin costs and display names. A tap on a row records that position as selected and sends
 * a broadcast inside the app with the coin cost and the full image URL. It then rebinds every row,
 * so only the selected row shows the highlight border. The attached filter matches the passed
 * string list by a lowercase substring test.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Purchase_itemsListAdapter extends RecyclerView.Adapter<Purchase_itemsListAdapter.MyViewHolder> implements Filterable{
    private Context context;
    ApplicationController applicationController;
    CustomDialog progressBar;
    String client_id;
    private ArrayList<String> listItem;
    String[] purchase_image;
    /**
     * Its length sets the row count, so purchase_image and purchase_name must be at least as long
     * or binding throws ArrayIndexOutOfBoundsException.
     */
    String[] coins_needed;
    String[] purchase_name;
    LinearLayout layout;
    Context contexts;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Adapter position of the last tapped row. The -1 start value matches no position, because
     * positions begin at 0, so no row is highlighted at first.
     */
    private int lastCheckedPosition = -1;
    /**
     * Both lists start as the same list object given to the constructor. Filtering reads
     * originalData and replaces filteredData with a new list.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;
    public Purchase_itemsListAdapter(ArrayList<String> listItem, String[] purchase_image, String[] coins_needed, String[] name_list, Context context) {
        this.listItem = listItem;
        this.purchase_image = purchase_image;
        this.coins_needed = coins_needed;
        this.purchase_name = name_list;
        this.originalData = listItem;
        this.filteredData = listItem;
        this.client_id = client_id;
        this.contexts = context;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView coins_txt;
        TextView name_tct;

        RelativeLayout card_layout;

        ImageView status_img;
        ImageView coin_photo;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each holder creation makes a new non-cancelable dialog and replaces the adapter-wide
            // progressBar and applicationController, so these fields hold the latest holder's
            // values.
            progressBar = new CustomDialog(itemView.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            coin_photo = (ImageView)itemView.findViewById(R.id.coin_photo);

            coins_txt = (TextView) itemView.findViewById(R.id.coins_txt);
            name_tct = (TextView) itemView.findViewById(R.id.name_tct);

            card_layout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
            card_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == card_layout.getId()) {
                // The position is stored before the rebind below so that onBindViewHolder can
                // compare against it.
                lastCheckedPosition = getAdapterPosition();
                Intent intent = new Intent("custom-message-purchase");
                intent.putExtra("coins", coins_needed[getAdapterPosition()]);
                intent.putExtra("gift_image",""+"https://media.example/images/"+purchase_image[getAdapterPosition()]);
                // context is assigned in onCreateViewHolder, which creates every holder, so it is
                // set by the time a row can be tapped. The broadcast stays within the app process
                // and carries the coin string and the image name prefixed with the fixed image
                // base URL.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // Rebinding every row moves the highlight. For example, tapping row 2 after row 0
                // turns row 0 white and gives row 2 the border drawable.
                notifyDataSetChanged();

            } else {
                Toast.makeText(view.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public Purchase_itemsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

           View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_purchase_list,parent,false);
           // Saved for the click broadcast and for the Picasso loads, and overwritten by each new
           // holder.
           context = parent.getContext();

            return new Purchase_itemsListAdapter.MyViewHolder(row);

    }

    @Override
    public void onBindViewHolder(Purchase_itemsListAdapter.MyViewHolder holder, final int position) {

        Log.e("coin_image", "https://media.example/images/"+purchase_image[position] );
        holder.coins_txt.setText(coins_needed[position]);
        holder.name_tct.setText(purchase_name[position]);
        // Reset to white first because recycled row views keep their last background, including a
        // previous highlight.
        holder.card_layout.setBackgroundColor(Color.parseColor("#ffffff"));

        Log.e("coin_image outside", String.valueOf(lastCheckedPosition));
        // Only the selected position gets the border drawable, which replaces the white background
        // just set.
        if(lastCheckedPosition == position){
            Log.e("coin_image clicked", String.valueOf(lastCheckedPosition));
            holder.card_layout.setBackgroundResource(R.drawable.box_button_gift_boder);
        }

        // Picasso loads asynchronously from the fixed base URL plus this row's image name.
        Picasso.with(context).load("https://media.example/images/"+purchase_image[position]).into(holder.coin_photo);

    }

    @Override
    public int getItemCount() {
        // The row count comes only from coins_needed, not from the list or the filter results.
        return coins_needed.length;
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must be non-null. Lowercasing both sides makes the match
            // case-insensitive: "GOL" keeps "Gold Coin" and drops "Silver". An empty constraint
            // keeps every entry, since every string contains the empty string.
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
            // android.widget.Filter calls this on the UI thread after performFiltering. It stores
            // the matches and asks the attached view to rebind.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
