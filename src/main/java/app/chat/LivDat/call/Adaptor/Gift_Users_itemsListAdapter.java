/*
 * Shows the users in a room as gift recipients and tracks which one is selected. A tap on a card
 * records that row in lastCheckedPosition. It then sends the user's id, name and full image URL in
 * a local "custom-message_gift_user" broadcast and rebinds every row. On rebind, only the selected
 * row hides its shade overlay. Titles equal to "host" appear in a different text view from all
 * other titles. Row count comes from friend_client_id.length, and the other arrays are read by the
 * same index.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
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

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Gift_Users_itemsListAdapter extends RecyclerView.Adapter<Gift_Users_itemsListAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private ArrayList<String> listItem;
    /**
     * Parallel arrays indexed by adapter position; each must be at least as long as
     * friend_client_id, which sets the row count.
     */
    String[] client_name,client_image,friend_client_id,title;
    CustomDialog progressBar;
    ApplicationController applicationController;
    LinearLayout layout;
    String client_id;
    Context contexts;

    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    /**
     * Index of the selected row; -1 means none, so before the first tap every row shows its shade.
     */
    private int lastCheckedPosition = -1;
    TextView to_txt;


    public Gift_Users_itemsListAdapter(ArrayList<String> listItem, String[] friend_client_id,  String[] client_image, String[] title, String[] client_name, Context contexts, TextView to_txt) {
        this.listItem = listItem;
        this.friend_client_id = friend_client_id;
        this.client_image=client_image;
        this.title=title;
        this.originalData = listItem;
        this.filteredData = listItem;
        this.client_id=client_id;
        this.contexts=contexts;
        this.to_txt=to_txt;
        this.client_name=client_name;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView gift_title,gift_title_guest;
        ImageView gift_img,shade_view_image;
        RelativeLayout card_layout;

        public MyViewHolder(View view) {
            super(view);

            progressBar = new CustomDialog( view.getContext(), true);
            progressBar.setCancelable(false);

            applicationController=ApplicationController.getInstance();

            // get the reference of item view's
            shade_view_image= (ImageView) view.findViewById(R.id.shade_view_image);
            gift_img= (ImageView) view.findViewById(R.id.gift_img);
            gift_title= (TextView) view.findViewById(R.id.gift_title);
            gift_title_guest= (TextView) view.findViewById(R.id.gift_title_guest);
            card_layout= (RelativeLayout) view.findViewById(R.id.card_layout);

            card_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Only card_layout is given this listener, so every tap on a card takes this branch.
            if(v.getId()==card_layout.getId()){

                // Set before notifyDataSetChanged so the rebind already sees the new selection;
                // the previously selected row gets its shade back in the same pass.
                lastCheckedPosition = getAdapterPosition();

                Intent intent = new Intent("custom-message_gift_user");
                intent.putExtra("gift_client_id", friend_client_id[getAdapterPosition()]);
                intent.putExtra("gift_client_name", client_name[getAdapterPosition()]);
                // The broadcast carries the full image URL, while the array holds only the file
                // name appended to the images path.
                intent.putExtra("gift_client_image","https://app-host.example/images/"+ client_image[getAdapterPosition()]);
                // Relies on context, which onCreateViewHolder set when this holder was created.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                notifyDataSetChanged();

            }

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_gift_user_list, parent, false);
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding data to view
        Log.e("coin_image","https://app-host.example/images/" +client_image[position]);

        // The boy placeholder shows until the download finishes.
        Picasso.with(context).load("https://app-host.example/images/" +client_image[position])
                .placeholder(R.drawable.boy).into(holder.gift_img);

        // Both title views get an explicit visibility on each bind because holders are recycled. A
        // case-insensitive "host" uses gift_title, and any other title uses gift_title_guest.
        if(title[position].equalsIgnoreCase("host")){
            holder.gift_title_guest.setVisibility(View.GONE);
            holder.gift_title.setVisibility(View.VISIBLE);
            holder.gift_title.setText(title[position]);

        }else{
            holder.gift_title.setVisibility(View.GONE);
            holder.gift_title_guest.setVisibility(View.VISIBLE);
            holder.gift_title_guest.setText(title[position]);
        }

        // Reset to visible first because a recycled holder may still be hidden from an earlier
        // selection. For example, after a tap on row 2, row 2 hides its shade and every other row
        // shows one.
        holder.shade_view_image.setVisibility(View.VISIBLE);
        if (lastCheckedPosition == position) {
            holder.shade_view_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return friend_client_id.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must be non-null; the match is a lowercase substring test against
            // originalData, so "ed" matches "Fred".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<String> list = originalData;

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString;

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

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Stores the matching strings and rebinds all rows; selection is tracked by position,
            // so lastCheckedPosition is left unchanged.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }

}
