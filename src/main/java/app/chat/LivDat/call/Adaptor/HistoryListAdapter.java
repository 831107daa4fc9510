/*
 * Shows a history list of contacts from parallel arrays indexed by row: the name with an optional
 * gender suffix, the country, and a photo or a gender-based placeholder. onCreateViewHolder
 * records the parent's context, which onBindViewHolder needs for Picasso. The row count is
 * name.length, so the gender, country and image arrays must be at least as long. ItemFilter runs a
 * case-insensitive substring search over the original string list, stores the matches in
 * filteredData and redraws.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.MyViewHolder> implements Filterable {


    CustomDialog progressBar;
    ApplicationController applicationController;

    RelativeLayout layout;

    private Context context;


    /**
     * These are index-aligned per-row arrays. Only name, country, gender and image are filled by
     * the constructor.
     */
    String[] name, country, gender, status, image, sentby, is_block, idds;

    String client_id;
    Context contexts;

    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private ArrayList<String> listItem;


    /**
     * The arrays and the list are held by reference, not copied, so changes the caller makes to
     * them appear on the next bind.
     */
    public HistoryListAdapter(ArrayList<String> listAppName, String[] name, String[] gender,
                              String[] country, String[] imgs, String client_ids, Context context) {
        this.listItem = listAppName;
        this.name = name;
        this.country = country;
        this.gender = gender;
        originalData = listAppName;
        filteredData = listAppName;
        this.client_id = client_ids;
        this.contexts = context;
        this.image = imgs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_history_list, parent, false);
        // The context is saved here for Picasso in onBindViewHolder. A holder is always created
        // before it is bound, so the context is set by then.
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.e("DES", "" + country[position]);

        // A non-empty gender is appended in brackets, so name 'abc' with gender 'female' shows
        // 'abc(female)'. An empty gender leaves the name unchanged.
        String name2 = name[position];

        if (!gender[position].equalsIgnoreCase("")) {
            name2 = name[position] + "(" + gender[position] + ")";
        }
        holder.name_txt.setText(name2);

        holder.details_txt.setText(country[position]);
        // With no image name, any pending Picasso load is cancelled and the drawable is cleared,
        // so a recycled row does not show an old photo. The placeholder background is then chosen
        // by gender.
        if (image[position].equalsIgnoreCase("")) {
            Picasso.with(context).cancelRequest(holder.profile_image);
            holder.profile_image.setImageDrawable(null);

            // Gender '0' or 'male' gives boy_three and 'female' gives girl. Any other value,
            // including an empty string, gives boy_two. All three use center crop.
            if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male")) {
                holder.profile_image.setBackgroundResource(R.drawable.boy_three);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (gender[position].equalsIgnoreCase("female")) {
                holder.profile_image.setBackgroundResource(R.drawable.girl);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.profile_image.setBackgroundResource(R.drawable.boy_two);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        } else {
            // A non-empty image name is appended to a fixed base URL and loaded by Picasso into
            // the photo view.
            Picasso.with(context).load("https://media.example/images/" + image[position]).into(holder.profile_image);

        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the name array.
        return name.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name_txt, details_txt;
        ImageView profile_image;

        /**
         * Each new holder overwrites the adapter-wide progressBar, applicationController and
         * layout fields, so those fields refer to the newest row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            progressBar = new CustomDialog(itemView.getContext(), true);
            progressBar.setCancelable(false);

            applicationController = ApplicationController.getInstance();

            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
            details_txt = (TextView) itemView.findViewById(R.id.details_txt);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            layout.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            if (v.getId() == layout.getId()) {
                // row clicks are not handled
            }

        }
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must not be null. Both the query and each entry are lowercased, so
            // 'AB' matches 'cab', and an empty query keeps every entry.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // The search always starts from originalData, the list given to the constructor, so
            // each query runs against the full list.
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
            // This stores the matches and calls notifyDataSetChanged to rebind every visible row.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }


}
