/*
 * Fills each row of the custom_fan_list layout from a set of parallel string arrays with one entry
 * per fan, and picks the avatar, online dot, live badge, follow icon and gender icon from that
 * row's values. The view holder sends taps to actions. The avatar and text block open a profile
 * screen for the friend's client_id. The live badge asks the server whether the friend is
 * broadcasting and opens a subscriber screen that the reply selects. The follow icon posts a
 * follow or unfollow change. Both requests use Volley through the shared ApplicationController and
 * send the stored KEY_client_id with the friend's id. A lower-case substring filter runs over the
 * list given to the constructor.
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

import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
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

import de.hdodenhof.circleimageview.CircleImageView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every array is read at the same adapter position, and the row count comes from friend_client_id.
 * Each array must therefore hold at least that many entries, or binding a row throws an index
 * error.
 */
public class Fan_ListAdapter extends RecyclerView.Adapter<Fan_ListAdapter.MyViewHolder> implements Filterable {
    String[] profile_pic, friend_client_id, username, age, gender, follow, is_online, is_live;
    String[] id, client_name;

    /**
     * Each new view holder builds its own dialog and stores it here. The field holds whichever
     * dialog was built last, and the response listeners only dismiss it when it is showing.
     */
    CustomDialog progressBar;
    LinearLayout layout;
    /**
     * This field is set in the view holder constructor. Both request methods depend on at least
     * one holder having been created first.
     */
    ApplicationController applicationController;

    private ArrayList<String> listItem;
    /**
     * Taken from the parent in onCreateViewHolder. Picasso, the toasts, the intents and the
     * preference lookups all use it.
     */
    private Context context;
    String client_id;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * The filter reads originalData and writes filteredData. Both fields start as references to
     * the same listItem.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;

    Context contexts;

    /**
     * Keeps references to the caller's arrays without copying them, so later changes to those
     * arrays appear on the next bind.
     */
    public Fan_ListAdapter(ArrayList<String> listItem, String[] friend_client_id, String[] username, String[] profile_pic, String[] gender, String[] age, String[] follow, String[] is_online, String[] is_live, Context context, String[] id, String[] client_name) {
        this.listItem = listItem;

        this.friend_client_id = friend_client_id;
        this.username = username;
        this.profile_pic = profile_pic;
        this.age = age;
        this.gender = gender;
        this.follow = follow;
        this.is_online = is_online;

        originalData = listItem;
        filteredData = listItem;
        this.is_live = is_live;
        this.id = id;
        this.client_name = client_name;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_fan_list, parent, false);
        // This call sets the context that taps and request callbacks use later.
        context = parent.getContext();
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.friend_name.setText(username[position]);
        holder.age_txt.setText(age[position]);
        holder.id_txt.setText(id[position]);
        holder.name_txt.setText(client_name[position]);

        // Cancels any Picasso load still pending for this recycled view and clears its drawable.
        // Without this, an image requested for an earlier row could appear in this row.
        Picasso.with(context).cancelRequest(holder.profile_image);
        holder.profile_image.setImageDrawable(null);
        // An empty file name leads to a gender fallback drawn as the background. A value of "0" or
        // "male" gives man, "female" gives girl_two, and any other value also gives man.
        if (profile_pic[position].equalsIgnoreCase("")) {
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

            // The file name is appended to the server's images folder address. For example,
            // "a.jpg" loads images/a.jpg, and the man drawable shows until the load finishes.
            Picasso.with(context).
                    load("https://videochat.example/images/" + profile_pic[position]).
                    placeholder(R.drawable.man).into(holder.profile_image);

        }

        // A row counts as online only when the value is "1", ignoring case. For any other value
        // the dot gets the offline drawable and is then hidden.
        if (is_online[position].equalsIgnoreCase("1")) {
            holder.status_img_point.setBackgroundResource(R.drawable.online);
            holder.status_img_point.setVisibility(View.VISIBLE);
        } else {
            holder.status_img_point.setBackgroundResource(R.drawable.offline);
            holder.status_img_point.setVisibility(View.GONE);
        }

        if (is_live[position].equalsIgnoreCase("1")) {
            holder.live_btn.setVisibility(View.VISIBLE);

        } else {
            holder.live_btn.setVisibility(View.GONE);

        }

        // A value of "1" means the fan is already followed, so the icon offers to unfollow.
        if (follow[position].equalsIgnoreCase("1")) {
            holder.add_user_img.setBackgroundResource(R.drawable.unfollow_icon);
        } else {
            holder.add_user_img.setBackgroundResource(R.drawable.follow_icon);
        }

        // The gender icon uses the same mapping as the avatar fallback, so unknown values show the
        // male icon.
        if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male")) {
            holder.gender_img.setBackgroundResource(R.drawable.male_blue);
        } else if (gender[position].equalsIgnoreCase("female")) {
            holder.gender_img.setBackgroundResource(R.drawable.female_pink);
        } else {
            holder.gender_img.setBackgroundResource(R.drawable.male_blue);
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the length of friend_client_id, not of listItem or filteredData.
        return friend_client_id.length;

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layou_txt, live_btn;
        CircleImageView profile_image;
        TextView name_txt, age_txt, friend_name, id_txt;
        ImageView add_user_img, status_img_point;
        ImageView gender_img;

        public MyViewHolder(View view) {
            super(view);
            // Every holder creates a new non-cancelable dialog and overwrites the adapter-level
            // field. It also fetches the ApplicationController singleton that the requests use.
            progressBar = new CustomDialog(view.getContext(), true);
            progressBar.setCancelable(false);
            applicationController = ApplicationController.getInstance();

            id_txt = (TextView) view.findViewById(R.id.id_txt);
            name_txt = (TextView) view.findViewById(R.id.name_txt);
            layou_txt = (LinearLayout) view.findViewById(R.id.layou_txt);
            live_btn = (LinearLayout) view.findViewById(R.id.live_btn);
            // The equalizer animation starts once, when the holder is created, and is not
            // restarted on later binds.
            EqualizerView equalizerView = (EqualizerView) view.findViewById(R.id.equalizer_view);
            equalizerView.animateBars();

            friend_name = (TextView) view.findViewById(R.id.name);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            age_txt = (TextView) view.findViewById(R.id.age_txt);

            gender_img = (ImageView) view.findViewById(R.id.gender_img);
            add_user_img = (ImageView) view.findViewById(R.id.add_user_img);
            status_img_point = (ImageView) view.findViewById(R.id.status_img_point);

            // The adapter-level layout field is reassigned by each new holder, so it ends up
            // pointing at the most recently created row.
            layout = (LinearLayout) view.findViewById(R.id.layout);
            layout.setOnClickListener(this);
            add_user_img.setOnClickListener(this);
            profile_image.setOnClickListener(this);
            live_btn.setOnClickListener(this);
            layou_txt.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            final int id = v.getId();
            final int lid = layout.getId();

            // Each check compares the tapped view's id with one child's id. getPosition is the
            // holder's layout position and serves as the index into the arrays.
            if (v.getId() == live_btn.getId()) {
                // The live badge sends the online-reminder request for this row's friend.
                getonline_notification_alert(friend_client_id[getPosition()]);

            } if (v.getId() == profile_image.getId()) {
                Intent intent = new Intent(context, Show_profile_detials_screen.class);
                intent.putExtra("client_id", friend_client_id[getPosition()]);
                context.startActivity(intent);
            } if (v.getId() == layou_txt.getId()) {
                Intent intent = new Intent(context, Show_profile_detials_screen.class);
                intent.putExtra("client_id", friend_client_id[getPosition()]);
                context.startActivity(intent);
            } if (v.getId() == add_user_img.getId()) {
                // When ConnectivityReceiver reports no connection, the tap does nothing and the
                // icon stays as it is.
                if (checkConnection()) {
                    // The icon changes straight away, before the server replies. The current
                    // follow value is passed on, so "1" sends an unfollow and "0" sends a follow.
                    // The follow array itself is left unchanged here, so a later bind draws the
                    // icon from the array's value.
                    if (follow[getPosition()].equalsIgnoreCase("1")) {
                        add_user_img.setBackgroundResource(R.drawable.follow_icon);
                        Fan_ListAdapter.this.addfriendlist("1", friend_client_id[getPosition()]);
                    } else {
                        add_user_img.setBackgroundResource(R.drawable.unfollow_icon);
                        Fan_ListAdapter.this.addfriendlist("0", friend_client_id[getPosition()]);
                    }
                }
            }

        }
    }

    /**
     * Shows a "Please wait.." toast, then posts client_id and friend_id. The reply decides between
     * opening a subscriber screen and showing a toast.
     */
    private void getonline_notification_alert(final String friend_client_id) {
        Toast.makeText(context, "Please wait..", Toast.LENGTH_SHORT).show();
        String url = "https://videochat.example/apis/get_friend_online_reminder.php";

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject ob = new JSONObject(response);

                    // Nothing on this path shows the dialog. The check only closes a dialog that
                    // is already showing.
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    // An error value of "1" is the success path here. A missing error key or any
                    // other value shows the server's error_msg.
                    if (ob.has("error")) {
                        if ((ob.getString("error").equalsIgnoreCase("1"))) {

                            // When is_live is "1", all ten fields are read before any screen
                            // opens. If any field is missing, getString throws a JSONException,
                            // the catch below handles it, and no screen opens.
                            if ((ob.getString("is_live").equalsIgnoreCase("1"))) {
                                String client_id = ob.getString("client_id");
                                String name = ob.getString("name");
                                String country = ob.getString("country");
                                String gender = ob.getString("gender");
                                String image = ob.getString("image");
                                String room_name = ob.getString("room_name");
                                String broad_id = ob.getString("broad_id");
                                String type = ob.getString("type");
                                String viewers = ob.getString("viewers");
                                String ratio_percentage = ob.getString("ratio_percentage");

                                // type chooses the subscriber screen: single, multiple_four,
                                // multiple_six, multiple_nine or Audio. Any other type opens nothing. All
                                // four screens get the same extras.
                                if (type.equalsIgnoreCase("single")) {
                                    Intent intent = new Intent(Fan_ListAdapter.this.context, Subscibe_new_screen.class);
                                    intent.putExtra("room_id", room_name);
                                    intent.putExtra("name", name);
                                    intent.putExtra("image", image);
                                    intent.putExtra("friend_id", client_id);
                                    intent.putExtra("type", type);
                                    intent.putExtra("broad_id", broad_id);
                                    intent.putExtra("ratio_percentage", ratio_percentage);
                                    Fan_ListAdapter.this.context.startActivity(intent);
                                } else if (type.equalsIgnoreCase("multiple_four")) {
                                    Intent intent = new Intent(Fan_ListAdapter.this.context, Subscribe_multi_four_activity.class);

                                    intent.putExtra("room_id", room_name);
                                    intent.putExtra("name", name);
                                    intent.putExtra("image", image);
                                    intent.putExtra("friend_id", client_id);
                                    intent.putExtra("type", type);
                                    intent.putExtra("broad_id", broad_id);
                                    intent.putExtra("ratio_percentage", ratio_percentage);
                                    Fan_ListAdapter.this.context.startActivity(intent);
                                } else if (type.equalsIgnoreCase("multiple_six")) {
                                    Intent intent = new Intent(Fan_ListAdapter.this.context, Subscribe_multi_six_activity.class);
                                    intent.putExtra("room_id", room_name);
                                    intent.putExtra("name", name);
                                    intent.putExtra("image", image);
                                    intent.putExtra("friend_id", client_id);
                                    intent.putExtra("type", type);
                                    intent.putExtra("broad_id", broad_id);
                                    intent.putExtra("ratio_percentage", ratio_percentage);
                                    Fan_ListAdapter.this.context.startActivity(intent);
                                } else if (type.equalsIgnoreCase("multiple_nine")) {
                                    Intent intent = new Intent(Fan_ListAdapter.this.context, Subscribe_multi_nine_activity.class);
                                    intent.putExtra("room_id", room_name);
                                    intent.putExtra("name", name);
                                    intent.putExtra("image", image);
                                    intent.putExtra("friend_id", client_id);
                                    intent.putExtra("type", type);
                                    intent.putExtra("broad_id", broad_id);
                                    intent.putExtra("ratio_percentage", ratio_percentage);
                                    Fan_ListAdapter.this.context.startActivity(intent);
                                } else if (type.equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(Fan_ListAdapter.this.context, Audio_subscriber_activity.class);
                                    intent.putExtra("room_id", room_name);
                                    intent.putExtra("name", name);
                                    intent.putExtra("image", image);
                                    intent.putExtra("friend_id", client_id);
                                    intent.putExtra("type", type);
                                    intent.putExtra("broad_id", broad_id);
                                    intent.putExtra("ratio_percentage", ratio_percentage);
                                    Fan_ListAdapter.this.context.startActivity(intent);
                                }


                            } else {
                                // The friend is reported as not live, so only a toast appears.
                                Toast.makeText(Fan_ListAdapter.this.context, "Host closed the broadcast !", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(Fan_ListAdapter.this.context, ob.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(Fan_ListAdapter.this.context, ob.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks a key read above, only prints a
                    // stack trace. No toast is shown.
                    e.printStackTrace();
                }
            }
        };

        // Creating an error Listener and a pre defined ErrorResponse method will
        // be called when error occurs
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only closes the dialog and gives the user no message.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        };
        //Creating a POST StringRequest Object which requires method , WSURL ,
// successListener and ErrorListener
        StringRequest myReq = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body. The stored client id is
                // therefore read at send time, not at tap time.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(context, "KEY_client_id"));

                params.put("friend_id", friend_client_id);

                Log.e("eeee", "params" + params);
                return params;

            }
        };
        // Uses the controller set by the view holder constructor. The request runs asynchronously,
        // and its listeners run later on the main thread.
        applicationController.addToRequestQueue(myReq);


    }


    /**
     * The follow argument is the row's state before the tap. "1" asks the server to unfollow, and
     * any other value asks it to follow.
     */
    private void addfriendlist(final String follow, final String friend_id) {

        String url = "https://videochat.example/apis/add_friend_follow.php";

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject ob = new JSONObject(response);

                    // Closes the dialog if some earlier step left it showing. This method never
                    // shows it itself.
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    if (ob.has("error")) {
                        if ((ob.getString("error").equalsIgnoreCase("1"))) {
                            // The message comes from the flag sent, not from the reply. For
                            // example, flag "1" plus error "1" shows "Unfollow successfully!".
                            String msg = "";
                            if (follow.equalsIgnoreCase("1")) {

                                msg = "Unfollow successfully!";

                            } else {

                                msg = "Follow successfully!";

                            }
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();


                            // After a successful change, sends the local broadcast
                            // "custom-message_FAN". Any receiver registered for that action in the
                            // same app can then reload the fan list.
                            Intent intent = new Intent("custom-message_FAN");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


                        } else {
                            // Any error value other than "1" shows the server's error_msg. If that
                            // key is missing, a JSONException is thrown and caught below.
                            Toast.makeText(context, ob.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(context, ob.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Creating an error Listener and a pre defined ErrorResponse method will
        // be called when error occurs
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        };
        //Creating a POST StringRequest Object which requires method , WSURL ,
// successListener and ErrorListener
        StringRequest myReq = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(context, "KEY_client_id"));
                params.put("friend_id", friend_id);
                // For example, follow "1" sends client_id, friend_id and follow=0. Follow "0"
                // sends only client_id and friend_id, with no follow key.
                if (follow.equalsIgnoreCase("1")) {
                    params.put("follow", "0");
                }

                Log.e("eeee", "params" + params);
                return params;

            }
        };
        applicationController.addToRequestQueue(myReq);
    }


    /**
     * Logs the result of the static ConnectivityReceiver.isConnected check and returns it.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }


    /**
     * Keeps, in their original order, every entry of originalData whose lower-case text contains
     * the lower-case constraint. An empty constraint keeps every entry.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // For example, the constraint "An" becomes "an" and matches both "Anna" and "Dan".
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
            // Runs on the main thread after filtering finishes. It stores the matched list and
            // asks the RecyclerView to redraw every row.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
