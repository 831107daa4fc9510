/*
 * Shows a friends list in a RecyclerView from parallel name, id, image, country and gender arrays
 * indexed by position, with a case-insensitive substring filter over the separate string list
 * passed as range. Tapping a row's layout sends a local "custom-friend_blacklist" broadcast
 * carrying that row's id and name, so a receiver elsewhere in the same process acts on it. The
 * context used for images and broadcasts is captured in onCreateViewHolder, so it is set only once
 * a row exists.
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
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendBlacklistListAdapter extends RecyclerView.Adapter<FriendBlacklistListAdapter.MyViewHolder> implements Filterable {
    private Context context;
    Context contexts;
    private ArrayList<String>
            listItem;
    String client_id;
    LinearLayout layout;
    ApplicationController applicationController;
    CustomDialog progressBar;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    String name[];
    String idds[];
    String count_message[];
    String country[];
    String gender[];
    String image[];
    String is_block[];
    String sentby[];
    String status[];

    /**
     * The context argument is kept in contexts, not in context; range becomes listItem,
     * originalData and filteredData at once.
     */
    public FriendBlacklistListAdapter(ArrayList<String> range, String name[], String idds[], Context context, String image[], String country[], String gender[]) {
        listItem = range;
        this.name = name;
        this.country = country;
        this.gender = gender;
        this.idds = idds;
        this.originalData = range;
        this.filteredData = range;
        this.contexts = context;
        this.image = image;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_friends_list, parent, false);
        // Replaced on every view creation; both image loading and the row broadcast use this
        // value.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.e("DES","" + country[position]);

        holder.friend_name.setText(name[position]);
        holder.details_txt.setText(country[position]);
        // With an empty file name the pending load is cancelled and the image cleared before a
        // default is chosen: "0" or "MALE" gives boy_three, "female" gives girl, and any other
        // value, for example "x", gives boy_two.
        if (image[position].equalsIgnoreCase("")) {
            Picasso.with(context).cancelRequest(holder.profile_image);
            holder.profile_image.setImageDrawable(null);
            if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male")){
                holder.profile_image.setBackgroundResource(R.drawable.boy_three);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if (gender[position].equalsIgnoreCase("female")){
                holder.profile_image.setBackgroundResource(R.drawable.girl);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                holder.profile_image.setBackgroundResource(R.drawable.boy_two);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // A non-empty name is appended to the image base address and loaded with no
            // placeholder.
            Picasso.with(context)
                    .load("https://chatapp.example/images/" + image[position])
                    .into(holder.profile_image);
        }

    }

    @Override
    public int getItemCount() {
        // Row count comes from name, so idds, image, country and gender must each be at least as
        // long or binding throws.
        return name.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // As in FollowedListAdapter, constraint must be non-null, and both sides are
            // lower-cased before the substring test.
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
            // The cast holds because performFiltering always stores an ArrayList<String>.
            filteredData = (ArrayList<String>) results.values;

            notifyDataSetChanged();
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView friend_name;
        TextView details_txt;
        TextView count_admin;
        ImageView profile_image, status_img;

        public MyViewHolder(View convertView) {
            super(convertView);

            // Each holder creates a non-cancelable dialog and stores it in the adapter-wide field,
            // replacing the previous one.
            progressBar = new CustomDialog(convertView.getContext(), true);
            progressBar.setCancelable(false);

            applicationController = ApplicationController.getInstance();
            count_admin = (TextView) convertView.findViewById(R.id.count_admin);
            friend_name = (TextView) convertView.findViewById(R.id.name);
            details_txt = (TextView) convertView.findViewById(R.id.details_txt);

            profile_image = (ImageView) convertView.findViewById(R.id.profile_image);
            status_img = (ImageView) convertView.findViewById(R.id.status_img);
            // layout is an adapter field overwritten by each new holder; onClick compares view
            // ids, which are the same in every row.
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
            layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The extras are read at getAdapterPosition(), so they describe the row as the adapter
            // currently sees it, not as it was when bound.
            if (v.getId() == layout.getId()) {
                Intent intent_add = new Intent("custom-friend_blacklist");
                // You can also include some extra data.
                intent_add.putExtra("friend_id",idds[getAdapterPosition()]);
                intent_add.putExtra("friend_name",name[getAdapterPosition()]);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent_add);
            } else {
                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }
    }


}
