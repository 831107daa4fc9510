/*
 * Shows a list of profiles in a RecyclerView, built from parallel string arrays that share one
 * index per row, and reports taps through local broadcasts. The constructor stores the arrays and
 * a string list. onCreateViewHolder inflates a row and records the parent's context, which binding
 * and clicks later use for Picasso, SharedPreferencesHelper and LocalBroadcastManager. Binding
 * fills the name, rate, status, country, photo and gender icon from the arrays at the row
 * position. ItemFilter matches a lowercased query against the string list, and publishResults
 * stores the matches in filteredData and redraws the list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GoddessListAdapter extends RecyclerView.Adapter<GoddessListAdapter.MyViewHolder> implements Filterable {


    CustomDialog progressBar;
    ApplicationController applicationController;

    RelativeLayout card_layout;

    private Context context;


    /**
     * Index-aligned per-row arrays: entry i of each array describes the same profile, and each
     * array is read directly by adapter position.
     */
    String[] username, coins, gifts, status, image, country;
    String[] friend_client_id, genderT;

    String client_id;
    Context contexts;

    /**
     * originalData and filteredData both start as the same list object as listItem.
     */
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private ArrayList<String> listItem;


    /**
     * The arrays and the list are kept by reference, not copied, so changes the caller makes to
     * them appear on the next bind.
     */
    public GoddessListAdapter(ArrayList<String> listAppName, String[] friend_client_id, String[] username, String[] coins_amount,
                              String[] gift, String[] imagw, String client_ids, String[] statuses, Context context, String[] countrys, String[] genderss) {
        this.listItem = listAppName;

        this.friend_client_id = friend_client_id;
        this.username = username;
        this.coins = coins_amount;
        this.gifts = gift;
        this.image = imagw;
        this.status = statuses;
        this.genderT = genderss;
        originalData = listAppName;
        filteredData = listAppName;
        this.client_id = client_ids;
        this.country = countrys;
        this.contexts = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_goddess_list, parent, false);
        // The context is saved here because binding and clicks need it for Picasso, the stored
        // client id and LocalBroadcastManager. RecyclerView creates a holder before binding it, so
        // the context is set by the time it is used.
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.e("username", "" + username[position]);

        String name = username[position];
        // Names longer than nine characters are cut to nine characters plus two dots, so
        // 'abcdefghijk' (11 characters) shows as 'abcdefghi..'. Shorter names show in full.
        if (name.length() > 9) {
            name = username[position].substring(0, 9) + "..";
        }
        holder.name_txt.setText(name);
        holder.coin_txt.setText(coins[position] + "/min");

        // Status code '1' maps to Online and '2' to Busy. Any other value, including an empty
        // string, maps to Offline.
        if (status[position].equalsIgnoreCase("1")) {
            holder.status_img.setBackgroundResource(R.drawable.online);
            holder.status_txt.setText("Online");
        } else if (status[position].equalsIgnoreCase("2")) {
            holder.status_img.setBackgroundResource(R.drawable.busy);
            holder.status_txt.setText("Busy");
        } else {
            holder.status_img.setBackgroundResource(R.drawable.offline);
            holder.status_txt.setText("Offline");
        }

        // Clearing the drawable first stops a recycled row from briefly showing the previous
        // profile's photo.
        holder.profile_image.setImageDrawable(null);
        holder.city_txt.setText(country[position]);
        // An empty image name means there is no photo. Any pending Picasso load for this recycled
        // view is cancelled so it cannot overwrite the gender placeholder. Otherwise the name is
        // appended to a fixed base URL and loaded.
        if (image[position].equalsIgnoreCase("")) {
            Picasso.with(context).cancelRequest(holder.profile_image);

            if (genderT[position].equalsIgnoreCase("female")) {
                holder.profile_image.setBackgroundResource(R.drawable.girl);
            } else {
                holder.profile_image.setBackgroundResource(R.drawable.boy_three);
            }
        } else {
            Picasso.with(context).load("https://media.example/images/" + image[position]).into(holder.profile_image);
        }

        // The comparison ignores case, so 'Female' and 'FEMALE' both get the pink icon. Any other
        // value gets the male icon.
        if (genderT[position].equalsIgnoreCase("female")) {
            holder.gender_img_icon.setBackgroundResource(R.drawable.female_pink);
        } else {
            holder.gender_img_icon.setBackgroundResource(R.drawable.male_blue);
        }

        // The video button is hidden only on the row whose friend_client_id equals the id stored
        // under KEY_client_id, and shown on every other row. Both branches are needed because
        // holders are recycled.
        if (friend_client_id[position].equalsIgnoreCase(SharedPreferencesHelper.getKey(context,
                "KEY_client_id"))) {
            holder.video_img.setVisibility(View.GONE);
        } else {
            holder.video_img.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The row count comes from friend_client_id, so every other array passed in must have at
        // least this many entries or binding throws an index error.
        return friend_client_id.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView gift_txt;
        ImageView video_img, status_img, gender_img_icon;
        TextView status_txt, coin_txt, name_txt, city_txt;
        ImageView profile_image;

        /**
         * Each new holder replaces the adapter-wide progressBar, applicationController and
         * card_layout fields, so those fields refer to the most recently created row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            progressBar = new CustomDialog(itemView.getContext(), true);
            progressBar.setCancelable(false);

            applicationController = ApplicationController.getInstance();


            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            status_img = (ImageView) itemView.findViewById(R.id.status_img);
            gender_img_icon = (ImageView) itemView.findViewById(R.id.gender_img_icon);


            status_txt = (TextView) itemView.findViewById(R.id.status_txt);
            coin_txt = (TextView) itemView.findViewById(R.id.coin_txt);
            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
            city_txt = (TextView) itemView.findViewById(R.id.city_txt);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            card_layout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
            card_layout.setOnClickListener(this);
            video_img.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Clicks are told apart by view id. Every row inflates the same layout, so the ids
            // match for any row even though card_layout points at the newest holder's view.
            if (v.getId() == card_layout.getId()) {
                // A card tap broadcasts the row's username, image, status, amount and
                // friend_client_id under the action custom-message-goddess to receivers registered
                // with LocalBroadcastManager in this app.
                Intent intent = new Intent("custom-message-goddess");
                intent.putExtra("username", username[getAdapterPosition()]);
                intent.putExtra("image", image[getAdapterPosition()]);
                intent.putExtra("status", status[getAdapterPosition()]);
                intent.putExtra("amount", coins[getAdapterPosition()]);
                intent.putExtra("friend_client_id", friend_client_id[getAdapterPosition()]);
                Log.e("yesy its here::::", username[getAdapterPosition()]);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (v.getId() == video_img.getId()) {
                // The video button sends the same action with gender and type 'video' added, which
                // lets receivers tell it apart from a card tap.
                Intent intent = new Intent("custom-message-goddess");
                intent.putExtra("username", username[getAdapterPosition()]);
                intent.putExtra("image", image[getAdapterPosition()]);
                intent.putExtra("status", status[getAdapterPosition()]);
                intent.putExtra("amount", coins[getAdapterPosition()]);
                intent.putExtra("gender", genderT[getAdapterPosition()]);
                intent.putExtra("type", "video");
                intent.putExtra("friend_client_id", friend_client_id[getAdapterPosition()]);
                Log.e("yesy its here::::", username[getAdapterPosition()]);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                // This branch runs only for a clicked view that is neither the card nor the video
                // button, and it shows the row position in a toast.
                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }

        }
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must not be null. The query and each entry are lowercased, so
            // matching is a case-insensitive substring test: 'an' matches 'Banana' and 'ANT'. An
            // empty query keeps every entry.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // The search always starts from originalData, so each query runs against the full list
            // rather than narrowing the previous result.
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

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread after performFiltering, stores the matches and triggers a
            // full rebind of the list.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }


}
