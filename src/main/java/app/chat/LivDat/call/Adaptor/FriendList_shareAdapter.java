/*
 * Shows the friend list as single-choice rows for picking who to share a message with, built from
 * parallel string arrays indexed by position. Tapping a row stores its position in
 * lastSelectedPosition, broadcasts that row's friend id locally as custom-message_share_friend,
 * and redraws so that only that row's radio button is checked. Binding also sets the online dot
 * and either a profile picture or a placeholder chosen by gender. A Filterable lowercase substring
 * filter builds filteredData from listItem.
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
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

 public class FriendList_shareAdapter extends RecyclerView.Adapter<FriendList_shareAdapter.MyViewHolder> implements Filterable {

    private ArrayList<String> listItem;
    Context contexts;
    /**
     * Parallel arrays share one index per row, and the row count comes from name's length.
     */
    String[] sentby, name, country, gender, image, idds, is_block, status, friend_id, is_live, is_online, count_message;
    ApplicationController applicationController;


    LinearLayout layout;
    Button confirm_freind;
 CustomDialog progressBar;
    String client_id;

    private Context context;

    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    /**
     * A value of -1 means no row is picked yet; no row has that index, so every radio button
     * starts unchecked.
     */
    private int lastSelectedPosition = -1;

    public FriendList_shareAdapter(ArrayList<String> listItem, String[] name, String[] ss,
                                   String[] idds, String[] gender,
                                   String[] country, String[] status,
                                   String[] sentby, String client_id, Context contexts, String[] image, String[] is_block, String[] count_message, String[] is_live, String[] is_online, Button confirm_freind) {
        this.listItem = listItem;
        this.name = name;
        this.country = country;
        this.gender = gender;
        this.status = status;
        this.idds = idds;

        this.originalData = listItem;
        this.filteredData = listItem;

        this.sentby = sentby;
        this.client_id = client_id;
        this.contexts = contexts;
        this.image = image;
        this.is_block = is_block;
        // This is the same array object as idds, so the id broadcast for a row equals idds at that
        // position.
        this.friend_id = idds;
        this.is_live = is_live;
        this.is_online = is_online;
        this.confirm_freind = confirm_freind;
        this.count_message = count_message;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_friends_share_list, viewGroup, false);
        context = viewGroup.getContext();
        return new FriendList_shareAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int i) {
        Log.e("DES", is_live[i] + "");


        viewHolder.friend_name.setText(name[i]);
        viewHolder.details_txt.setText(country[i]);
        // Any case of "1" shows the online dot. Any other value sets the offline drawable but
        // hides the view with GONE, so it takes no space.
        if (is_online[i].equalsIgnoreCase("1")) {
            viewHolder.status_img_point.setBackgroundResource(R.drawable.online);
            viewHolder.status_img_point.setVisibility(View.VISIBLE);
        } else {
            viewHolder.status_img_point.setBackgroundResource(R.drawable.offline);
            viewHolder.status_img_point.setVisibility(View.GONE);
        }



        // Without a profile picture, fall back to a placeholder chosen by gender
        if (image[i].equalsIgnoreCase("")) {
            // Cancelling the pending load for this recycled view stops an earlier row's picture
            // from landing over the placeholder.
            Picasso.with(context).cancelRequest(viewHolder.profile_image);
            viewHolder.profile_image.setImageDrawable(null);
			if (gender[i].equalsIgnoreCase("0") || gender[i].equalsIgnoreCase("male")) {
                viewHolder.profile_image.setBackgroundResource(R.drawable.boy_three);
                viewHolder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (gender[i].equalsIgnoreCase("female")) {
                viewHolder.profile_image.setBackgroundResource(R.drawable.girl);
                viewHolder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                viewHolder.profile_image.setBackgroundResource(R.drawable.boy_two);
                viewHolder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            Picasso.with(context)
                    .load("https://chatapp.example/images/"+image[i])

                    .into(viewHolder.profile_image);
        }

        // Both branches are needed because recycled holders keep their old checked state; after
        // row 2 is picked, row 2 binds as checked and every other row binds as unchecked.
        if (lastSelectedPosition == i) {
            viewHolder.select_friend_radio.setChecked(true);
        } else {
            viewHolder.select_friend_radio.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return name.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView friend_name, details_txt;

        ImageView status_img_point;
        ImageView profile_image;
        LinearLayout live_btn;
        ImageView status_img;
        RadioButton select_friend_radio;
        TextView count_admin;

        public MyViewHolder(View view) {
            super(view);

            progressBar = new CustomDialog(view.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();
            status_img_point = (ImageView) view.findViewById(R.id.status_img_point);
            friend_name = (TextView) view.findViewById(R.id.name);
            details_txt = (TextView) view.findViewById(R.id.details_txt);
            profile_image = (ImageView) view.findViewById(R.id.profile_image);
            status_img = (ImageView) view.findViewById(R.id.status_img);
            select_friend_radio = (RadioButton) view.findViewById(R.id.select_friend_radio);
            // A touch on the radio button does not toggle it, so its state comes only from
            // lastSelectedPosition during binding.
            select_friend_radio.setClickable(false);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            // The adapter-wide layout field is overwritten by each holder, but onClick compares
            // ids, and every row uses the same resource id, so a tap on any row's layout matches.
            layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == layout.getId()) {

                int position = getAdapterPosition();
                // NO_POSITION appears while the holder is being removed or laid out again;
                // returning early avoids indexing friend_id with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                lastSelectedPosition = position;

                Intent intent = new Intent("custom-message_share_friend");
                intent.putExtra("friend_id",friend_id[lastSelectedPosition]);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // Rebinds every row so that the previously checked radio button clears and the new
                // one is checked.
                notifyDataSetChanged();
            } else {
                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercases both sides: "jo" keeps "John" and "Majo" but not "Ann". A null constraint
            // throws NullPointerException.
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

            // Swaps in the matched list and redraws all rows on the UI thread.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
