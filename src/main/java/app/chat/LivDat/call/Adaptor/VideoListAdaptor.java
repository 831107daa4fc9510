/*
 * Binds rows of a people list for video calls from parallel arrays indexed by adapter position.
 * The name, country, gender, image, idds and ran_num arrays all share one index, so each must be
 * at least as long as name, whose length sets the row count. Each bound row shows the name and
 * country, a remote picture loaded by Picasso or a gender-based placeholder, and a fixed
 * video-call icon. Tapping a row's action layout sends a local "custom-message" broadcast carrying
 * that row's name, ran_num and friend_client_id. A case-insensitive substring filter over listItem
 * is exposed through getFilter and stores its matches in filteredData.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdaptor extends RecyclerView.Adapter<VideoListAdaptor.MyViewHolder> implements Filterable {
    /**
     * originalData and filteredData start as the same list reference as listItem; the filter reads
     * originalData and replaces filteredData with a new list.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private ArrayList<String> listItem;
    /**
     * Holds the action layout of the most recently created holder; onClick compares only its
     * resource id, which is the same in every inflated row.
     */
    LinearLayout layout;
    /**
     * Set from the parent in onCreateViewHolder, so Picasso and the broadcast manager can use it
     * once the first row has been created.
     */
    private Context context;
    String[] name, country, gender, status, idds, image, ran_num;
    private Context contexts;

    /**
     * Array and list references are stored as passed, not copied, so later changes to them appear
     * on the next bind.
     */
    public VideoListAdaptor(Context context, ArrayList<String> listItem, String[] name, String[] other, String[] idds, String[] gender, String[] country, String[] status, String[] image, String[] ran_num) {
        this.listItem = listItem;
        this.name = name;
        this.contexts = context;
        this.country = country;
        this.gender = gender;
        this.status = status;
        this.idds = idds;
        this.originalData = listItem;
        this.filteredData = listItem;
        this.image = image;
        this.ran_num = ran_num;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_friends_list, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.e("DES","" + country[position]);
        holder.friend_name.setText(name[position]);
        holder.details_txt.setText(country[position]);
        // An empty image name means there is no remote picture. Any Picasso load still pending for
        // this recycled view is cancelled so it cannot overwrite the placeholder, and the old
        // drawable is cleared.
        if (image[position].equalsIgnoreCase("")) {
            Picasso.with(context).cancelRequest(holder.profile_image);
            holder.profile_image.setImageDrawable(null);
            // A gender of "0" or "male" in any case picks boy_three, and "female" picks girl. Any
            // other value, such as "1", falls through to boy_two.
            if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male"))
            {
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
            // A non-empty value is appended to the fixed image base URL, so "a.jpg" loads from the
            // images path plus "a.jpg".
            Picasso.with(context).load("https://chatapp.example/images/" + image[position]).into(holder.profile_image);

        }

        holder.status_img.setBackgroundResource(R.drawable.video_call_two);
    }

    @Override

    public int getItemCount() {
        return name.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView friend_name, details_txt;
        ImageView profile_image, status_img;


        public MyViewHolder(View view) {
            super(view);
            friend_name = (TextView) view.findViewById(R.id.name);
            details_txt = (TextView) view.findViewById(R.id.details_txt);
            profile_image = (ImageView) view.findViewById(R.id.profile_image);
            status_img = (ImageView) view.findViewById(R.id.status_img);
            layout =(LinearLayout)view.findViewById(R.id.action_layout);
            layout.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {


            if (v.getId() == layout.getId()) {
                Log.e("valueo:video ran_num::",ran_num[getAdapterPosition()]);
                Intent intent = new Intent("custom-message");
                intent.putExtra("name", name[getAdapterPosition()]);

                intent.putExtra("ran_num", ran_num[getAdapterPosition()]);
                intent.putExtra("friend_client_id", idds[getAdapterPosition()]);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            } else {

                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }

    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint is lowercased once and each item is lowercased per comparison, so
            // "ANN" matches "Joanna". An empty constraint matches every item, because contains("")
            // is always true.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<String> list = originalData;

            int count = list.size();
            // Sized to the full count as an upper bound, since at most every item can match.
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
            // Filter calls this on the UI thread after performFiltering has run on a worker
            // thread; notifyDataSetChanged then rebinds all rows.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }

}
