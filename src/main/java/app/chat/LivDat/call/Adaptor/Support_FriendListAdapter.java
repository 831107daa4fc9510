/*
 * Shows a support chat thread where each message is one index of parallel arrays: date, text,
 * sender name, type and image name. Each row's view type equals its position, so
 * onCreateViewHolder can inspect that message and inflate an outgoing or incoming layout, with an
 * image variant when the type is "Image". onBindViewHolder fills the layout: image messages load
 * the picture, and text messages set time and text. In both cases the avatar depends on whether
 * the sender matches the stored username. The row count comes from the date array.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Support_FriendListAdapter extends RecyclerView.Adapter<Support_FriendListAdapter.MyViewHolder> implements Filterable{
    private Context context;
    ApplicationController applicationController;
    CustomDialog progressBar;
    String client_id;
    private ArrayList<String> listItem;
    String[] date;
    String[] message;
    String[] name;
    String[] type;
    String[] image;
    LinearLayout layout;
    Context contexts;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;
    /**
     * All five arrays must be at least as long as date, which sets the row count.
     */
    public Support_FriendListAdapter(ArrayList<String> listItem, String[] date, String[] message, String[] name,
                                     String[] type, String[] image, Context context) {
        this.listItem = listItem;
        this.originalData = listItem;
        this.filteredData = listItem;
        this.contexts = context;
        this.date = date;
        this.type = type;
        this.image = image;
        this.name = name;
        this.message = message;

    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView message_text;
        TextView message_time;
        ImageView friend_pic;
        ImageView profile_pic;
        ImageView image;


        public MyViewHolder(View itemView) {
            super(itemView);

            message_text = (TextView) itemView.findViewById(R.id.message_text);
            message_time = (TextView) itemView.findViewById(R.id.message_time);


            // layout is an adapter-wide field replaced by each new holder. Only this send_layout
            // view gets the holder as its click listener.
            layout = (LinearLayout) itemView.findViewById(R.id.send_layout);
            friend_pic= (ImageView) itemView.findViewById(R.id.friend_pic);
            profile_pic = (ImageView) itemView.findViewById(R.id.profile_pic);
            image = (ImageView) itemView.findViewById(R.id.image);
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == layout.getId()) {

            } else {

            }
        }
    }

    // Each row is its own view type, so onCreateViewHolder can pick the layout for that row's message.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Support_FriendListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType equals the position, so it indexes the message arrays directly. A holder built
        // here is reused only for that same position, because no other position shares its view
        // type.
        Log.e("value name##########", name[viewType]+ SharedPreferencesHelper.getKey(contexts, "KEY_USERNAME"));

        View row;

        // A sender name equal to the value stored under KEY_USERNAME, ignoring case, selects the
        // outgoing layouts. Any other name selects the incoming ones.
        if(name[viewType].equalsIgnoreCase(SharedPreferencesHelper.getKey(contexts, "KEY_USERNAME"))){
            // The type must equal "Image" exactly, case included, to get the image layout. For
            // example, "image" gets the text layout.
            if(type[viewType].equals("Image")){
                Log.e("value type##########", "image user");
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_out_message_image_new,parent,false);

            }else{

                Log.e("value type##########", "message user");
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_out_message_new,parent,false);
            }
        }else{

            if(type[viewType].equals("Image")){
                Log.e("value type##########", "image admin");
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_message_image_new,parent,false);
            }else{

                Log.e("value type##########", "message admin");
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_admin_message_new,parent,false);
            }
        }


           // Saved from the parent, although binding below loads through contexts, the
           // constructor's context.
           context = parent.getContext();

        return new Support_FriendListAdapter.MyViewHolder(row);

    }

    @Override
    public void onBindViewHolder(Support_FriendListAdapter.MyViewHolder holder, final int position) {

        Log.e("DES", ""+type[position]);
        // This is the same exact "Image" test used when inflating, so while the arrays are
        // unchanged the holder here has an image layout.
        if(type[position].equals("Image")){

            // Loads the base URL plus this message's image name, showing the heart drawable until
            // it arrives.
            Picasso.with(contexts).load("https://media.example/images/"+image[position]).placeholder(R.drawable.heart).into(holder.image);


            // The same case-insensitive username match as in onCreateViewHolder decides which
            // avatar view is filled.
            if(name[position].equalsIgnoreCase(SharedPreferencesHelper.getKey(contexts, "KEY_USERNAME"))){

                // For the user's own messages, the avatar source is the value stored under
                // KEY_profile, loaded into profile_pic.
                Picasso.with(contexts).load(SharedPreferencesHelper.getKey(contexts, "KEY_profile")).placeholder(R.drawable.heart).into(holder.profile_pic);
            }else{
                // Other senders get the heart drawable set as friend_pic's background, not as its
                // image source.
                holder.friend_pic.setBackgroundResource(R.drawable.heart);
            }
        }else {

            // Text messages show their date in message_time and their text in message_text.
            holder.message_time.setText(date[position]);
            holder.message_text.setText(message[position]);

            if(name[position].equalsIgnoreCase(SharedPreferencesHelper.getKey(contexts, "KEY_USERNAME"))){
                Picasso.with(contexts).load(SharedPreferencesHelper.getKey(contexts, "KEY_profile")).placeholder(R.drawable.heart).into(holder.profile_pic);
            }else{
                holder.friend_pic.setBackgroundResource(R.drawable.heart);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The date array sets the count, so every other array must be at least this long.
        return date.length;
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must be non-null. Matching ignores case, so "help" keeps "Need Help" and
            // an empty query keeps everything.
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
            // Runs on the UI thread after performFiltering, storing the matches and requesting a
            // full rebind.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
