/*
 * Fills compact user cells of the custom_feed_user_list layout from parallel arrays. Each cell
 * shows a name cut to five characters, an online marker, a live badge and a Picasso-loaded avatar
 * with a gender-based fallback. Tapping a cell opens the user's own picture screen when the row's
 * username matches the stored KEY_USERNAME, and a friend's profile otherwise. Taps start screens
 * through the contexts given to the constructor, adding FLAG_ACTIVITY_NEW_TASK. Image loads use
 * the context taken from the parent in onCreateViewHolder.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.LivDat.call.Profile.Profile_new.Profile_pic_screen;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * All arrays are read at the same adapter position, and the row count comes from client_image. The
 * other arrays must therefore hold at least that many entries.
 */
public class Feed_Users_itemsListAdapter extends RecyclerView.Adapter<Feed_Users_itemsListAdapter.MyViewHolder> implements Filterable {
    String[] client_image;
    CustomDialog progressBar;
    LinearLayout layout;
    ApplicationController applicationController;
    int posi;

    private int lastCheckedPosition = -1;
    private ArrayList<String> listItem;
    private Context context;
    String client_id;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    String[] friend_client_id, username, gender, is_online, is_live;
    Context contexts;
    String type;
    String[] title, client_name;


    /**
     * Stores references to the caller's arrays. contexts is kept for starting screens from taps,
     * and type is only stored.
     */
    public Feed_Users_itemsListAdapter(ArrayList<String> listItem, String[] client_image, Context contexts, String[] friend_client_id, String[] username, String[] gender, String[] is_online, String type, String[] is_live) {
        this.listItem = listItem;
        this.client_image = client_image;
        this.friend_client_id = friend_client_id;
        this.username = username;
        this.gender = gender;
        this.is_online = is_online;
        originalData = listItem;
        filteredData = listItem;
        this.contexts = contexts;
        this.is_live = is_live;
        this.type = type;

    }

    @Override
    public Feed_Users_itemsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_feed_user_list, parent, false);
        context = parent.getContext();
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String ratio_txt = username[position];
        Log.e("value of uname", ratio_txt + gender[position]);

        // A name longer than five characters is cut and marked with "..". For example, "Jonathan"
        // shows as "Jonat..", while "Sam" shows unchanged.
        if (ratio_txt.length() > 5) {
            ratio_txt = username[position].substring(0, 5) + "..";
        }
        if (is_online[position].equalsIgnoreCase("1")) {
            holder.online_img.setVisibility(View.VISIBLE);
        } else {
            holder.online_img.setVisibility(View.GONE);
        }
        holder.name_txt.setText(ratio_txt);
        if (is_live[position].equalsIgnoreCase("1")) {
            holder.live_btn.setVisibility(View.VISIBLE);
        } else {
            holder.live_btn.setVisibility(View.GONE);
        }
        // Only "Female", ignoring case, gets pink text and the girl_two fallback. Any other value,
        // including an empty one, gets blue text and the man fallback.
        if (gender[position].equalsIgnoreCase("Female")) {

                holder.name_txt.setTextColor(Color.parseColor("#f91a78"));
            // The file name is appended to the images folder address, and no placeholder is used.
            // If the load fails, onError sets the fallback as the view's background.
            Picasso.with(context).
                    load("https://videochat.example/images/" + client_image[position]).
                    into(holder.gift_img,new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            holder.gift_img.setBackgroundResource(R.drawable.girl_two);
                        }
                    });




        } else {


            holder.name_txt.setTextColor(Color.parseColor("#2196F3"));
            Picasso.with(context).
                    load("https://videochat.example/images/" + client_image[position]).
                    into(holder.gift_img,new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            holder.gift_img.setBackgroundResource(R.drawable.man);
                        }
                    });


        }

    }

    @Override
    public int getItemCount() {
        // Row count is the length of client_image.
        return client_image.length;

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout live_btn;
        CircleImageView gift_img, online_img;
        TextView name_txt;
        RelativeLayout card_layout;

        /**
         * Each holder replaces the adapter-level progressBar and controller. Only card_layout gets
         * a click listener.
         */
        public MyViewHolder(View view) {
            super(view);
            progressBar = new CustomDialog(view.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            name_txt = (TextView) view.findViewById(R.id.name_txt);
            gift_img = (CircleImageView) view.findViewById(R.id.gift_img);
            online_img = (CircleImageView) view.findViewById(R.id.online_img);
            live_btn = (LinearLayout) view.findViewById(R.id.live_btn);
            card_layout = (RelativeLayout) view.findViewById(R.id.card_layout);
            card_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            if (v.getId() == card_layout.getId()) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Log.e("value of user", username[getAdapterPosition()]);
                // The tapped username is compared with the stored KEY_USERNAME, ignoring case. A
                // match opens the user's own picture screen; otherwise the friend's profile opens.
                // getAdapterPosition() returns -1 while the row is detached or being removed, so
                // such taps are ignored.
                if (username[getAdapterPosition()].equalsIgnoreCase(SharedPreferencesHelper.getKey(contexts, "KEY_USERNAME"))) {
                    // The user's own picture screen opens without extras.
                    Intent intent = new Intent(contexts, Profile_pic_screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contexts.startActivity(intent);
                } else {

                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when contexts is not an
                    // Activity. The friend's id goes in the client_id extra.
                    Intent intent = new Intent(contexts, Show_profile_detials_screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("client_id", friend_client_id[getAdapterPosition()]);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contexts.startActivity(intent);
                }

            }

        }

    }

    /**
     * Uses the same lower-case substring match over originalData as the fan list filter.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            final List<String> list = originalData;
            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<>(count);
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
            // Stores the matched list in filteredData. No notify call follows, so the rows on
            // screen stay as they are.
            filteredData = (ArrayList<String>) results.values;

        }
    }


}
