/*
 * Shows a friend list in RecyclerView rows built from parallel string arrays, with one index per
 * friend, and turns taps on a row into actions. Each row shows name, country, last message, time,
 * unread count, an online dot, a pending marker and a profile picture. A tap on a pending request
 * sent by that friend opens an accept/reject dialog. A tap on an accepted or blocked friend opens
 * the chat screen. The live button asks the server for the friend's running broadcast and opens
 * the matching viewer screen. Status changes and live lookups are Volley POST requests queued on
 * the application controller, and they use the context captured in onCreateViewHolder, so they
 * need a row to have been created first.
 */
package app.chat.LivDat.call.Adaptor;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Subscibe_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_four_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_nine_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.Audio_subscriber_activity;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new.multi_broad_subscriber.Subscribe_multi_six_activity;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row count comes from name.length, so every other array passed in must be at least that long.
 * A shorter array throws ArrayIndexOutOfBoundsException when that row is bound or clicked.
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.MyViewHolder> implements Filterable {

    /**
     * Set from the parent of each inflated row, not in the constructor. Intents, toasts, Picasso
     * and the request callbacks all use it, so it stays null until onCreateViewHolder has run
     * once.
     */
    private Context context;
    /**
     * One filter instance is created with the adapter and returned by every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();

    /**
     * Both this field and filteredData start as the same list object as listItem, not copies.
     * Filtering later points filteredData at a new list, while originalData keeps the full one.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;

    private ArrayList<String> listItem;

    LinearLayout layout;
    /**
     * Parallel arrays: index i in each one describes the same friend and matches the adapter
     * position used in binding and clicks.
     */
    String[] name, country, gender, status, idds, sentby;
    /**
     * Sent as client_id when a request is accepted or rejected. The live lookup instead reads the
     * id from SharedPreferences.
     */
    String client_id;
    Context contexts;
    /**
     * friend_id is assigned the same array object as idds, so both names read identical values.
     */
    String[] image, is_block, friend_id;

    /**
     * Every value is compared as text. is_live and is_online use "1"/"2" codes, and count_message
     * may hold the literal word "null".
     */
    String[] message, time, is_live, is_online, count_message;

    /**
     * The arrays are kept by reference, so the "null"-to-empty rewrite in onBindViewHolder writes
     * into the caller's count_message array.
     */
    public FriendListAdapter(ArrayList<String> listItem,
                             String[] name, String[] ss, String[] idds,
                             String[] gender, String[] country, String[] status, String[] sentby,
                             String client_id,
                             Context contexts, String[] image, String[] is_block,

                             String[] count_message, String[] is_live, String[] is_online, String[] message, String[] time) {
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
        this.friend_id = idds;
        this.message = message;
        this.time = time;
        this.is_live = is_live;
        this.is_online = is_online;
        this.count_message = count_message;

    }

    /**
     * Shared by all rows. Each new view holder replaces it with a fresh non-cancelable dialog, and
     * the request callbacks dismiss it only when it is showing.
     */
    CustomDialog progressBar;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_friends_list, parent, false);
        // Records the context here because the constructor does not set this field; every later
        // network and navigation step depends on it.
        context = parent.getContext();
        return new MyViewHolder(v);
    }


    /**
     * Reassigned by every view holder from the singleton; both request methods queue through it.
     */
    ApplicationController applicationController;

    /**
     * Caches the row's views and handles clicks on the whole row and on its live button, resolving
     * data by the holder's current position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView friend_name, details_txt, date_time_txt, messages_txt, count_admin;
        ImageView profile_image, status_img, status_img_point;
        LinearLayout live_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            progressBar = new CustomDialog(itemView.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            status_img_point = (ImageView) itemView.findViewById(R.id.status_img_point);
            live_btn = (LinearLayout) itemView.findViewById(R.id.live_btn);
            count_admin = (TextView) itemView.findViewById(R.id.count_admin);
            friend_name = (TextView) itemView.findViewById(R.id.name);
            details_txt = (TextView) itemView.findViewById(R.id.details_txt);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            status_img = (ImageView) itemView.findViewById(R.id.status_img);
            date_time_txt = (TextView) itemView.findViewById(R.id.date_time_txt);
            messages_txt = (TextView) itemView.findViewById(R.id.messages_txt);
            status_img = (ImageView) itemView.findViewById(R.id.status_img);

            EqualizerView equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer_view);

            // The bars start animating once, when the holder is created, not on each bind.
            equalizerView.animateBars();

            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            // Both listeners point to the same onClick, which tells the two views apart by view
            // id.
            layout.setOnClickListener(this);
            live_btn.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // The layout field is overwritten by each new holder, but every row inflates the same
            // resource, so the id comparison matches a tap on any row.
            if (v.getId() == layout.getId()) {
                Log.e("yes its here insentby", sentby[getPosition()]);
                Log.e("yes its here inidds", idds[getPosition()]);
                // A pending entry counts as an incoming request only when sentby equals the
                // friend's id. A pending request the user sent matches neither this branch nor the
                // next, so the tap does nothing.
                if (sentby[getPosition()].equalsIgnoreCase(idds[getPosition()]) && status[getPosition()].equalsIgnoreCase("Pending")) {
                    final android.app.Dialog dialog = new android.app.Dialog(v.getContext());
                    dialog.setContentView(R.layout.alert_layout_accept);

                    TextView name_txt = (TextView) dialog.findViewById(R.id.name_txt);

                    name_txt.setText(name[getPosition()]);


                    Button accept_btn = (Button) dialog.findViewById(R.id.accept_btn);
                    // getPosition() inside these listeners is read when the button is pressed, not
                    // when the dialog opened.
                    accept_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // When offline, nothing is sent, but the dialog is still dismissed
                            // below.
                            if (checkConnection()) {
                                addfriendlist("Accepted", idds[getPosition()]);
                            }

                            dialog.dismiss();
                        }
                    });

                    Button reject_btn = (Button) dialog.findViewById(R.id.reject_btn);

                    reject_btn.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (checkConnection()) {
                                        addfriendlist("Rejected", idds[getPosition()]);
                                    }

                                    dialog.dismiss();
                                }
                            }
                    );


                    Button cencel_btn = (Button) dialog.findViewById(R.id.cencel_btn);
                    cencel_btn.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }
                    );

                    dialog.show();

                } else if (status[getPosition()].equalsIgnoreCase("Accepted") || status[getPosition()].equalsIgnoreCase("Blocked")) {
                    // Chat receives the name, image, id, gender, status and block flag of the
                    // tapped row as string extras.
                    Intent intent = new Intent(context, Chat.class);
                    intent.putExtra("chatwith", name[getPosition()]);
                    intent.putExtra("image", image[getPosition()]);
                    intent.putExtra("friend_id", idds[getPosition()]);
                    intent.putExtra("gender", gender[getPosition()]);
                    intent.putExtra("status", status[getPosition()]);
                    intent.putExtra("is_block", is_block[getPosition()]);
                    // The transition call casts the captured context to Activity and throws
                    // ClassCastException if the rows were inflated under a non-Activity context.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            } else if (v.getId() == live_btn.getId()) {
                if (checkConnection()) {
                    // Asks the server whether this friend is broadcasting; the screen to open is
                    // decided in the response handler.
                    getonline_notification_alert(friend_id[getPosition()]);
                }
            } else {
                // Reports the adapter position for any other view routed to this listener.
                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.e("DES", "" + is_live[position]);
        holder.friend_name.setText(name[position]);
        holder.details_txt.setText(country[position]);

        // A literal "null" (any case) is replaced with an empty string inside the shared array, so
        // this row and later binds see an empty value.
        if(count_message[position].equalsIgnoreCase("null")){
            count_message[position] = "";
        }

        // Example: "3" shows a badge reading 3. "0", "" or the former "null" hide the badge
        // entirely.
        if (count_message[position].equalsIgnoreCase("0") || count_message[position].equalsIgnoreCase("")) {
            holder.count_admin.setVisibility(View.GONE);
        } else {
            holder.count_admin.setText(count_message[position]);
            holder.count_admin.setVisibility(View.VISIBLE);
        }

        // Only the exact code "1" shows the live button; any other value, including empty, hides
        // it.
        if (is_live[position].equalsIgnoreCase("1")) {

            holder.live_btn.setVisibility(View.VISIBLE);
        } else {

            holder.live_btn.setVisibility(View.GONE);
        }
        holder.date_time_txt.setText(time[position]);
        holder.messages_txt.setText(message[position]);

        // "1" shows the online dot and "2" the busy dot. Any other value sets the offline drawable
        // but hides the view, so no dot appears.
        if (is_online[position].equalsIgnoreCase("1")) {
            holder.status_img_point.setBackgroundResource(R.drawable.online);
            holder.status_img_point.setVisibility(View.VISIBLE);
        } else if (is_online[position].equalsIgnoreCase("2")) {
            holder.status_img_point.setBackgroundResource(R.drawable.busy);
            holder.status_img_point.setVisibility(View.VISIBLE);
        } else {
            holder.status_img_point.setBackgroundResource(R.drawable.offline);
            holder.status_img_point.setVisibility(View.GONE);
        }

        // A recycled holder may still have a Picasso load pending for its previous friend.
        // Cancelling it and clearing the drawable stops the old picture from landing on this row.
        Picasso.with(context).cancelRequest(holder.profile_image);
        holder.profile_image.setImageDrawable(null);
        // Placeholders are set as the background, which shows because the image drawable was
        // cleared above.
        if (image[position].equalsIgnoreCase("")) {

            // Example: gender "0" or "male" gives the man drawable, "female" gives girl_two, and
            // anything else, such as "1", also falls back to man.
            if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male")) {
                holder.profile_image.setBackgroundResource(R.drawable.man);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (gender[position].equalsIgnoreCase("female")) {
                holder.profile_image.setBackgroundResource(R.drawable.girl_two);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.profile_image.setBackgroundResource(R.drawable.man);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // The stored value is a file name appended to the images base URL; for example "a.jpg"
            // loads base URL + "a.jpg".
            Picasso.with(context).load("https://videochat.example/images/" + image[position]).into(holder.profile_image);
        }

        // The match ignores case, so "Pending" also shows the marker. Resource 0 removes the
        // background, so a recycled row does not keep a previous friend's marker.
        if (status[position].equalsIgnoreCase("pending")) {
            holder.status_img.setBackgroundResource(R.drawable.pending);
        } else {
            holder.status_img.setBackgroundResource(0);
        }

    }


    @Override
    public int getItemCount() {
        // Counts the name array, not listItem or filteredData.
        return name.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Posts the user's id from preferences and the friend's id. If the friend is live, it opens
     * the subscriber screen for that broadcast type.
     */
    private void getonline_notification_alert(final String friend_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://videochat.example/apis/get_friend_online_reminder.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String respinse) {
                        Log.e("valuerponse response::", respinse);
                        try {
                            JSONObject jsonObject = new JSONObject(respinse);

                            // Only an "error" value of "1" continues; any other value shows the
                            // failure toast. A missing key throws JSONException, which is caught
                            // and printed.
                            if (jsonObject.getString("error").equalsIgnoreCase("1")) {


                                // If the friend is not live, nothing happens and no message is
                                // shown.
                                if (jsonObject.getString("is_live").equalsIgnoreCase("1")) {

                                    // This local shadows the method parameter, so the friend_id
                                    // extra carries the response's client_id field.
                                    String friend_id = jsonObject.getString("client_id");
                                    String name = jsonObject.getString("name");
                                    // The discarded getString calls still throw JSONException if
                                    // the key is absent, which aborts before any screen starts.
                                    jsonObject.getString("country");
                                    jsonObject.getString("gender");
                                    String image = jsonObject.getString("image");

                                    String room_id = jsonObject.getString("room_name");
                                    String broad_id = jsonObject.getString("broad_id");
                                    String type = jsonObject.getString("type");
                                    jsonObject.getString("viewers");
                                    String ratio_percentage = jsonObject.getString("ratio_percentage");


                                    // "NULL" in any case and empty are both normalised to an empty
                                    // image extra.
                                    if (image.equalsIgnoreCase("NULL") || image.equalsIgnoreCase("")) {
                                        image = "";

                                    }

                                    // The broadcast type picks the subscriber screen: single,
                                    // four, six, nine or Audio. An unrecognised type starts nothing. All
                                    // four screens get the same set of extras.
                                    if (type.equalsIgnoreCase("single")) {
                                        Intent loginIntent = new Intent(context, Subscibe_new_screen.class);
                                        loginIntent.putExtra("room_id", room_id);
                                        loginIntent.putExtra("name", name);
                                        loginIntent.putExtra("image", image);
                                        loginIntent.putExtra("friend_id", friend_id);
                                        loginIntent.putExtra("type", type);
                                        loginIntent.putExtra("broad_id", broad_id);
                                        loginIntent.putExtra("ratio_percentage", ratio_percentage);
                                        context.startActivity(loginIntent);
                                    } else
                                        if (type.equalsIgnoreCase("multiple_four")) {
                                        Intent loginIntent = new Intent(context, Subscribe_multi_four_activity.class);
                                        loginIntent.putExtra("room_id", room_id);
                                        loginIntent.putExtra("name", name);
                                        loginIntent.putExtra("image", image);
                                        loginIntent.putExtra("friend_id", friend_id);
                                        loginIntent.putExtra("type", type);
                                        loginIntent.putExtra("broad_id", broad_id);
                                        loginIntent.putExtra("ratio_percentage", ratio_percentage);
                                        context.startActivity(loginIntent);
                                    } else
                                        if (type.equalsIgnoreCase("multiple_six")) {
                                        Intent loginIntent = new Intent(context, Subscribe_multi_six_activity.class);
                                        loginIntent.putExtra("room_id", room_id);
                                        loginIntent.putExtra("name", name);
                                        loginIntent.putExtra("image", image);
                                        loginIntent.putExtra("friend_id", friend_id);
                                        loginIntent.putExtra("type", type);
                                        loginIntent.putExtra("broad_id", broad_id);
                                        loginIntent.putExtra("ratio_percentage", ratio_percentage);
                                        context.startActivity(loginIntent);
                                    } else
                                        if (type.equalsIgnoreCase("multiple_nine")) {
                                        Intent loginIntent = new Intent(context, Subscribe_multi_nine_activity.class);
                                        loginIntent.putExtra("room_id", room_id);
                                        loginIntent.putExtra("name", name);
                                        loginIntent.putExtra("image", image);
                                        loginIntent.putExtra("friend_id", friend_id);
                                        loginIntent.putExtra("type", type);
                                        loginIntent.putExtra("broad_id", broad_id);
                                        loginIntent.putExtra("ratio_percentage", ratio_percentage);
                                        context.startActivity(loginIntent);
                                    } else if (type.equalsIgnoreCase("Audio")) {
                                        Intent loginIntent = new Intent(context, Audio_subscriber_activity.class);
                                        loginIntent.putExtra("room_id", room_id);
                                        loginIntent.putExtra("name", name);
                                        loginIntent.putExtra("image", image);
                                        loginIntent.putExtra("friend_id", friend_id);
                                        loginIntent.putExtra("type", type);
                                        loginIntent.putExtra("broad_id", broad_id);
                                        loginIntent.putExtra("ratio_percentage", ratio_percentage);
                                        context.startActivity(loginIntent);
                                    }

                                }


                            } else {
                                // Shown for any "error" value other than "1".
                                Toast.makeText(context, "Something went wrong please try again later!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            // The body sends client_id and friend_id as form parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(context, "KEY_client_id"));
                params.put("friend_id", friend_id);

                return params;
            }
        };
        // The request runs asynchronously; both listeners run later on the main thread, where they
        // start activities and show toasts.
        applicationController.addToRequestQueue(stringRequest);

    }

    /**
     * staus is "Accepted" or "Rejected", coming from the dialog buttons, and is sent unchanged as
     * the status parameter.
     */
    private void addfriendlist(final String staus, final String friend_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videochat.example/apis/request_status.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The progress dialog is dismissed as soon as the response parses,
                            // before the outcome is checked; the error listener below does the
                            // same on network failure.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }


                            if (jsonObject.has("error")) {

                                // An "error" value of "1" shows the server message and also
                                // broadcasts a reload request; any other value only shows the
                                // message.
                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {

                                    Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                    // Sent through LocalBroadcastManager, so only receivers in
                                    // this app registered for this exact action string get it,
                                    // with reload set to "1".
                                    Intent intent = new Intent("custom-friend_reload_request");
                                    intent.putExtra("reload", "1");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                } else {
                                    Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // If the response has no error key, the message is still read and
                                // shown. A missing error_msg throws JSONException, which is caught
                                // below.
                                Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Uses the client_id given to the constructor, not the one in SharedPreferences.
                params.put("client_id", client_id);
                params.put("friend_id", friend_id);
                params.put("status", staus);
                return params;
            }
        };

        applicationController.addToRequestQueue(postRequest);
    }


    /**
     * Logs and returns ConnectivityReceiver's current state; callers send nothing when it is
     * false.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing both sides makes matching case-insensitive. An empty constraint matches
            // every item because contains("") is always true.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Always filters from originalData, never from the previous result, so each query
            // starts from the full list.
            final List<String> list = originalData;

            int count = list.size();
            // Sized to the full count because at most every item can match.
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // Substring match. Example: the query "an" keeps "Anna" and "Dan" but drops "Bob".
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
            // The cast holds because performFiltering always stores an ArrayList.
            // notifyDataSetChanged then rebinds every row, and binding reads the parallel arrays
            // by position.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }


}
