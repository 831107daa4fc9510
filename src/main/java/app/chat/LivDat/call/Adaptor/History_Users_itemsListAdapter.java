/*
 * Shows a strip of user avatars with one marked as selected, and keeps that choice in shared
 * preferences under KEY_history_pic_position. Each bind reads the stored index back, so the marker
 * survives a new adapter instance. A tap stores the new index, rebinds every row and broadcasts
 * the index as a string. image and gender are parallel arrays, and image sets the row count.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class History_Users_itemsListAdapter extends RecyclerView.Adapter<History_Users_itemsListAdapter.MyViewHolder> {

    private Context context;
    private Context contexts;
    private ArrayList<String> listItem;
    String[] image, gender;
    /**
     * Index of the highlighted row. It starts from the constructor argument and is replaced by any
     * numeric value found in preferences when a row binds.
     */
    int selectedPos;

    public History_Users_itemsListAdapter(ArrayList<String> listItem, String[] image, int selectedPos, Context contexts, String[] gender) {
        this.listItem = listItem;
        this.image = image;
        this.selectedPos = selectedPos;
        this.contexts = contexts;
        this.gender = gender;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_history_users_list, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Read on every bind so the marker follows the index last saved by onClick, including one
        // saved by another instance.
        String stored = SharedPreferencesHelper.getKey(context, "KEY_history_pic_position");
        if (stored != "") {
            // A stored value that is not a number leaves selectedPos unchanged.
            try {
                selectedPos = Integer.parseInt(stored);
            } catch (NumberFormatException ignored) {
            }
        }

        // Only "Female", in any letter case, picks the girl drawable; null or any other value
        // gives the boy drawable. The same drawable is the Picasso placeholder while the photo
        // loads.
        int placeholder = gender[position] != null && gender[position].equalsIgnoreCase("Female") ? R.drawable.girl : R.drawable.boy;
        if (image[position] == null || image[position].equals("")) {
            holder.user_img.setImageResource(placeholder);
        } else {
            // fit() sizes the image to the ImageView's bounds, so Picasso waits for layout before
            // decoding.
            Picasso.with(context).load("https://chatapp.example/images/" + image[position])
                    .fit().centerCrop().placeholder(placeholder).into(holder.user_img);
        }

        // Set in both directions because holders are recycled. Setting only VISIBLE would carry
        // the marker onto a reused row.
        holder.selected_view.setVisibility(position == selectedPos ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return image.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView user_img;
        View selected_view;
        RelativeLayout card_layout;

        public MyViewHolder(View view) {
            super(view);
            user_img = (ImageView) view.findViewById(R.id.user_img);
            selected_view = view.findViewById(R.id.selected_view);
            card_layout = (RelativeLayout) view.findViewById(R.id.card_layout);
            card_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Saved before notifyDataSetChanged because the rebind reads the index back from
            // preferences.
            selectedPos = position;
            SharedPreferencesHelper.putKey(context, "KEY_history_pic_position", String.valueOf(position));
            // Rebinds every row so the old marker hides and the new one shows.
            notifyDataSetChanged();

            Intent intent = new Intent("custom-message_history_position");
            intent.putExtra("position", String.valueOf(position));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
