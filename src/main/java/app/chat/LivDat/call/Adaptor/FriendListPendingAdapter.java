/*
 * Renders pending friend requests in a RecyclerView from parallel string arrays that share one
 * index per row, and lets the user accept or reject each request. Each view holder routes taps on
 * its accept and reject icons to onClick, which checks connectivity and then calls addfriendlist
 * with the row's id and the chosen status. That method posts to the shared Volley queue, and the
 * JSON reply drives a toast and, on success, a local reload broadcast. Holders also set
 * adapter-wide fields (progress dialog, controller, row layout) that the request callbacks read
 * later.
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
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class FriendListPendingAdapter extends RecyclerView.Adapter<FriendListPendingAdapter.MyViewHolder> implements Filterable {
    private ArrayList<String> listItem;
    Context contexts;
    /**
     * Parallel arrays indexed by adapter position. The row count comes from name, so every other
     * array read in onBindViewHolder must be at least as long, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] sentby, name, country, gender, image, idds, is_block, status;
    ApplicationController applicationController;


    LinearLayout layout;
 /**
  * Shared by all holders: each new holder replaces it with a dialog built on its own view's
  * context, and the request callbacks dismiss whichever one is current if it is showing.
  */
 CustomDialog progressBar;
    String client_id;

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is inflated;
     * Picasso, the toasts and the broadcast in the request callbacks all use it.
     */
    private Context context;

    private ItemFilter mFilter = new ItemFilter();
    /**
     * Both start as the same list object passed in as listItem; the filter reads originalData and
     * swaps filteredData for a new list.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;


    /**
     * Keeps references to the caller's list and arrays without copying them, so changes the caller
     * makes to the arrays appear on the next bind.
     */
    public FriendListPendingAdapter(ArrayList<String> listItem, String[] name, String[] ss,
                                    String[] idds, String[] gender,
                                    String[] country, String[] status,
                                    String[] sentby, String client_id, Context contexts, String[] image, String[] is_block) {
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
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_friends_pending_list, viewGroup, false);
        context = viewGroup.getContext();
        return new FriendListPendingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int i) {
        Log.e("DES", country[i] + "");

        viewHolder.friend_name.setText(name[i]);
        viewHolder.details_txt.setText(country[i]);

        // Without a profile picture, fall back to a placeholder chosen by gender
        if (image[i].equalsIgnoreCase("")) {
            // Cancelling the pending Picasso load for this recycled view stops an earlier row's
            // picture from arriving late over the placeholder, and clearing the drawable removes a
            // picture already shown, because the placeholder is set as the background.
            Picasso.with(context).cancelRequest(viewHolder.profile_image);
            viewHolder.profile_image.setImageDrawable(null);
			// Gender "0" or "male" in any case picks boy_three, "female" picks girl, and anything
			// else, including an empty string, gets boy_two; for example "Male" takes the first
			// branch. A null entry here or in image throws NullPointerException.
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
            // A non-empty value is appended as a file name to the server's image path and loaded
            // asynchronously into the view.
            Picasso.with(context)
                    .load("https://chatapp.example/images/"+image[i])

                    .into(viewHolder.profile_image);
        }

    }

    @Override
    public int getItemCount() {
        // For example, three names give three rows whatever listItem holds.
        return name.length;
    }

    /**
     * Declared as an inner class so that it can set the adapter's shared fields and call
     * addfriendlist.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView friend_name, details_txt;

        ImageView status_reject_img,status_accept_img;
        ImageView profile_image;


        public MyViewHolder(View view) {
            super(view);

            progressBar = new CustomDialog(view.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            friend_name = (TextView) view.findViewById(R.id.name);
            details_txt = (TextView) view.findViewById(R.id.details_txt);
            profile_image = (ImageView) view.findViewById(R.id.profile_image);
            status_reject_img = (ImageView) view.findViewById(R.id.status_reject_img);
            status_accept_img = (ImageView) view.findViewById(R.id.status_accept_img);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            // The row, the accept icon and the reject icon all share one onClick, which tells them
            // apart by view id.
            layout.setOnClickListener(this);

            status_reject_img.setOnClickListener(this);
            status_accept_img.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Accept posts "Accepted" and reject posts "Rejected", each with idds at this holder's
            // position; with no connection nothing happens. A tap on the row layout falls through
            // to the toast that shows the adapter position.
            if (v.getId() == status_accept_img.getId()) {
                if (checkConnection()) {

                    addfriendlist("Accepted", idds[getPosition()]);

                }
            } else  if (v.getId() == status_reject_img.getId()) {
                if (checkConnection()) {


                        addfriendlist("Rejected", idds[getPosition()]);

                }
            } else {
                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Case-insensitive substring test: the constraint "an" keeps "Anna" and "Dan" but
            // drops "Bob", and an empty constraint keeps every item. A null constraint throws
            // NullPointerException here.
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

            // Replaces the filtered list and redraws every row.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }

 // Sends the accept/reject answer for a pending friend request
 private void addfriendlist(final String staus, final String friend_id) {

        // Volley calls both listeners on the main thread, which lets them show toasts directly;
        // the body is form-encoded from getParams.
        StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/request_status.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // The body must be a JSON object. If parsing fails, the JSONException
                            // skips the toasts here and the catch below shows a generic message.
                            JSONObject jsonObject = new JSONObject(response);
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();


                            // Every parsed reply toasts error_msg. An error value of "1" is
                            // treated as success and also broadcasts custom-friend_reload_request
                            // with reload set to "1", and any other error value only toasts. A
                            // reply with no error key still reads error_msg, and if that key is
                            // missing getString throws, so the catch shows the generic message.
                            if (jsonObject.has("error")) {
                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {
                                    Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent("custom-friend_reload_request");
                                    intent.putExtra("reload", "1");

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                } else {
                                    Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressBar != null && progressBar.isShowing())
                                progressBar.dismiss();
                            Toast.makeText(context, "Could not process the server reply", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure dismisses the dialog and shows a short message.
                if (progressBar != null && progressBar.isShowing())
                    progressBar.dismiss();
                Toast.makeText(context, "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("friend_id", friend_id);
                params.put("status", staus);
                return params;
            }
        };
        // Uses the controller set by the holder constructor; because onClick can only run from an
        // existing holder, this field is set by then.
        applicationController.addToRequestQueue(jsonReq);

    }

    private boolean checkConnection() {

        // isConnected is read twice, once for the log and once for the result, so the two reads
        // can differ.
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());

        return ConnectivityReceiver.isConnected();
    }

}
