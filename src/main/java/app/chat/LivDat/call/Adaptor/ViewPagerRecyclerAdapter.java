/*
 * Shows gifts from three parallel lists indexed by adapter position: image file names, the values
 * in arrayname and the gift names. The size of arrayname sets the row count. Tapping a gift image
 * records that position as the single selection and sends a local "custom-message_gift_coin"
 * broadcast. The broadcast carries the entry's arrayname value as gift_price and its full image
 * URL. Every row is then rebound so only the selected one shows its border.
 */
package app.chat.LivDat.call.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.LivDat.call.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ViewPagerRecyclerAdapter extends RecyclerView.Adapter<ViewPagerRecyclerAdapter.MyViewHolder> {

    Context mContext;
    ArrayList<String> arrayList;
    ArrayList<String> arrayname;
    ArrayList<String> listgiftname;
    /**
     * -1 means nothing is selected, so no border shows until the first tap.
     */
    private int lastCheckedPosition = -1;

    public ViewPagerRecyclerAdapter(Context mContext, ArrayList<String> arrayList, ArrayList<String> arrayname, ArrayList<String> listgiftname) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.arrayname = arrayname;
        this.listgiftname = listgiftname;


    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_rec_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        holder.name.setText(arrayname.get(position));
        holder.purchase_name.setText(listgiftname.get(position));

        Picasso.with(mContext).load("https://chatapp.example/images/" + arrayList.get(position)).into(holder.image_id);

        // The border is hidden on every bind before the check, because a recycled holder may still
        // show the border from an earlier selection.
        holder.set_border_layout.setVisibility(View.GONE);

        if (lastCheckedPosition == position) {
            holder.set_border_layout.setVisibility(View.VISIBLE); /* show selection */

        }

    }


    @Override
    public int getItemCount() {

        // Both branches return arrayname.size(). arrayList and listgiftname must be at least that
        // long, or get() throws during binding.
        if (arrayname.size() > 8) {
            return arrayname.size();
        } else {
            return arrayname.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name, purchase_name;
        GifImageView image_id;
        LinearLayout set_border_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            purchase_name = itemView.findViewById(R.id.purchase_name);
            image_id = itemView.findViewById(R.id.image_id);
            set_border_layout = itemView.findViewById(R.id.set_border_layout);
            image_id.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            if (v.getId() == image_id.getId()) {
                // The position is recorded before notifyDataSetChanged so the rebind sees the new
                // selection. For example, tapping row 3 after row 1 hides row 1's border and shows
                // row 3's.
                lastCheckedPosition = getAdapterPosition();
                Intent intent = new Intent("custom-message_gift_coin");
                intent.putExtra("gift_price", arrayname.get(getAdapterPosition()));
                intent.putExtra("gift_gifts_image", "https://chatapp.example/images/" + arrayList.get(getAdapterPosition()));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                notifyDataSetChanged();

            }


        }
    }

}
