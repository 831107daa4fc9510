/*
 * Shows the user's followed accounts in a RecyclerView from parallel string arrays indexed by row
 * position, and lets each row open a profile, join a live broadcast or toggle following. Binding
 * reads the same position from every array, and friend_client_id alone sets the row count, so
 * every other array must be at least as long. Clicks handled in MyViewHolder call
 * getonline_notification_alert or addfriendlist, which queue Volley POST requests through
 * ApplicationController and, in their listeners, start an activity, show a toast or send a local
 * "custom-message_FOLLOW" broadcast. The context used throughout is the one captured in
 * onCreateViewHolder, so it is set only once a row view has been created.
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
 * Rows are bound by position from the arrays given to the constructor; the Filterable part works
 * on the separate string list passed as range.
 */
public class FollowedListAdapter extends RecyclerView.Adapter<FollowedListAdapter.MyViewHolder> implements Filterable {
    /**
     * Assigned from the parent view in onCreateViewHolder and shared by every holder and request
     * callback for image loading, toasts, intents and the preferences lookup.
     */
    private Context context;
    Context contexts;
    private ArrayList<String>
            listItem;
    String client_id;
    LinearLayout layout;
    ApplicationController applicationController;
    CustomDialog progressBar;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * originalData and filteredData start as the same list object; filtering assigns a new list to
     * filteredData and leaves originalData as it was.
     */
    private List<String> originalData = null;
    private List<String> filteredData = null;
    /**
     * All per-row arrays are indexed by adapter position; is_online, is_live and follow are
     * compared against "1", and gender against "0", "male" or "female", ignoring case.
     */
    String friend_client_id[];
    String username[];
    String age[];
    String profile_pic[];
    /**
     * Changed in place by the follow button between "1" and "0"; because the constructor keeps the
     * caller's array reference, the caller sees the same change and later rebinds show the new
     * icon.
     */
    String follow[];
    String gender[];
    String is_live[];
    String is_online[];
    String id[];
    String client_name[];

    /**
     * The context argument is not stored; range becomes listItem, originalData and filteredData at
     * once, and ids feeds the id array shown in id_txt.
     */
    public FollowedListAdapter(ArrayList<String> range, String friend_client_id[], String username[], String profile_pic[], String gender[], String age[], String follow[], String is_online[], String is_live[], Context context, String ids[], String client_name[]) {
        listItem = range;
        this.friend_client_id = friend_client_id;
        this.username = username;
        this.profile_pic = profile_pic;
        this.age = age;
        this.follow = follow;
        this.gender = gender;
        this.originalData = range;
        this.filteredData = range;
        this.is_online = is_online;
        this.is_live = is_live;
        this.client_name = client_name;
        this.id = ids;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_fan_list, parent, false);
        // Captured on every view creation, replacing any earlier value.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each array is read at position, so one shorter than friend_client_id makes this throw
        // ArrayIndexOutOfBoundsException.
        holder.friend_name.setText(username[position]);
        holder.age_txt.setText(age[position]);
        holder.id_txt.setText(id[position]);
        holder.name_txt.setText(client_name[position]);
        // Cancelling any pending load and clearing the drawable stops a recycled holder from
        // showing the previous row's photo while this row's image is chosen.
        Picasso.with(context).cancelRequest(holder.profile_image);
        holder.profile_image.setImageDrawable(null);
        // An empty file name means no photo, so a default background is chosen by gender: "0" or
        // "male" in any case gives man, "female" gives girl_two, and any other value, for example
        // "unknown", falls back to man.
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
            // Otherwise the file name is appended to the image base address and loaded, with the
            // man drawable shown as placeholder until the download finishes.
            Picasso.with(context)
                    .load("https://chatapp.example/images/" + profile_pic[position])
                    .placeholder(R.drawable.man)
                    .into(holder.profile_image);
        }


        // Only "1" shows the status dot; any other value sets the offline drawable and hides the
        // dot.
        if (is_online[position].equalsIgnoreCase("1")) {
            holder.status_img_point.setBackgroundResource(R.drawable.online);
            holder.status_img_point.setVisibility(View.VISIBLE);
        } else {
            holder.status_img_point.setBackgroundResource(R.drawable.offline);
            holder.status_img_point.setVisibility(View.GONE);
        }

        // live_btn is the view whose click looks up the friend's broadcast, so it appears only for
        // rows whose is_live is "1".
        if (is_live[position].equalsIgnoreCase("1")) {
            holder.live_btn.setVisibility(View.VISIBLE);
        } else {
            holder.live_btn.setVisibility(View.GONE);
        }

        // follow "1" means this account is already followed, so the unfollow icon is shown; the
        // click handler reads the same array to decide which request to send.
        if (follow[position].equalsIgnoreCase("1")) {
            holder.add_user_img.setBackgroundResource(R.drawable.unfollow_icon);
        } else {
            holder.add_user_img.setBackgroundResource(R.drawable.follow_icon);
        }

        // The gender icon uses the same matching as the default photo, with unrecognised values
        // treated as male.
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
        // Row count comes from friend_client_id alone.
        return friend_client_id.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Case-insensitive substring match over originalData; Android's Filter runs performFiltering
     * on a worker thread and publishResults on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // constraint must be non-null because toString is called on it; lower-casing both
            // sides makes the match case-insensitive, so "Ann" matches "joANNa".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<String> list = originalData;

            int count = list.size();
            // Sized to the full list, the most entries a match can produce.
            final ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString;
            for (int i = 0; i < count; i++) {


                filterableString = list.get(i);

                // Matches keep their original order, and duplicate entries are kept as many times
                // as they appear.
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
            // The cast holds because performFiltering always stores an ArrayList<String>;
            // notifyDataSetChanged then rebinds all visible rows.
            filteredData = (ArrayList<String>) results.values;

            notifyDataSetChanged();
        }

    }

    /**
     * Looks up a row's views once and handles every registered click in one onClick, telling the
     * sources apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView friend_name, age_txt, id_txt;
        TextView name_txt;
        ImageView gender_img, add_user_img, status_img_point;
        CircleImageView profile_image;
        LinearLayout live_btn;
        LinearLayout layou_txt;

        public MyViewHolder(View convertView) {
            super(convertView);

            // Each new holder replaces the adapter-wide progressBar, so the request callbacks
            // dismiss whichever dialog the most recently created holder made.
            progressBar = new CustomDialog(convertView.getContext(), true);
            progressBar.setCancelable(false);

            applicationController = ApplicationController.getInstance();
            live_btn = (LinearLayout) convertView.findViewById(R.id.live_btn);
            id_txt = (TextView) convertView.findViewById(R.id.id_txt);
            name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            EqualizerView equalizerView = (EqualizerView) convertView.findViewById(R.id.equalizer_view);
            // The equalizer animation starts once per holder, whether or not the row's live_btn
            // ends up visible.
            equalizerView.animateBars();
            friend_name = (TextView) convertView.findViewById(R.id.name);
            profile_image = (CircleImageView) convertView.findViewById(R.id.profile_image);
            age_txt = (TextView) convertView.findViewById(R.id.age_txt);

            gender_img = (ImageView) convertView.findViewById(R.id.gender_img);
            add_user_img = (ImageView) convertView.findViewById(R.id.add_user_img);
            status_img_point = (ImageView) convertView.findViewById(R.id.status_img_point);

            // layout is an adapter field, so it ends up holding the latest holder's row view;
            // onClick still works for other rows because it compares view ids, which are the same
            // in every inflated row.
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
            layou_txt = (LinearLayout) convertView.findViewById(R.id.layou_txt);
            layout.setOnClickListener(this);

            add_user_img.setOnClickListener(this);
            profile_image.setOnClickListener(this);
            live_btn.setOnClickListener(this);
            layou_txt.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // A click on the row container itself does nothing.
            if (v.getId() == layout.getId()) {

            }
            if (v.getId() == live_btn.getId()) {
                // Uses the friend id at the holder's current position for the server lookup.
                getonline_notification_alert(friend_client_id[getPosition()]);
            }

            // The profile image and the text area both open the profile screen with the row's
            // friend id as "client_id".
            if (v.getId() == profile_image.getId()) {
                Intent profile_s = new Intent(context, Show_profile_detials_screen.class);
                profile_s.putExtra("client_id", friend_client_id[getPosition()]);
                context.startActivity(profile_s);
            }
            if (v.getId() == layou_txt.getId()) {
                Intent profile_s = new Intent(context, Show_profile_detials_screen.class);
                profile_s.putExtra("client_id", friend_client_id[getPosition()]);
                context.startActivity(profile_s);
            }

            // Nothing is sent while offline. The icon and the follow array flip before the server
            // replies.
            if (v.getId() == add_user_img.getId()) {
                if (checkConnection()) {
                    // The value before the click is passed on: follow "1" sends
                    // addfriendlist("1"), which adds follow=0 to the request. For example, with
                    // follow[2] = "1", the icon becomes follow_icon, the request carries
                    // client_id, friend_id and follow=0, and follow[2] becomes "0".
                    if (follow[getPosition()].equalsIgnoreCase("1")) {
                        add_user_img.setBackgroundResource(R.drawable.follow_icon);
                        addfriendlist("1", friend_client_id[getPosition()]);
                        follow[getPosition()] = "0";
                    } else {
                        add_user_img.setBackgroundResource(R.drawable.unfollow_icon);
                        addfriendlist("0", friend_client_id[getPosition()]);
                        follow[getPosition()] = "1";
                    }
                }
            }
        }
    }

    /**
     * Posts the signed-in client id and friend_id, then reads the JSON reply: error "1" with
     * is_live "1" opens the subscriber screen for the reply's type, is_live other than "1" shows a
     * host-closed toast, and anything else toasts error_msg. Malformed JSON or a missing key
     * raises JSONException, which is only printed; a network failure only dismisses the dialog.
     */
    private void getonline_notification_alert(final String friend_id) {

        // Shown before the request is queued so the tap gives feedback straight away.
        Toast.makeText(context, "Please wait..", Toast.LENGTH_SHORT).show();
        StringRequest reqs = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/get_friend_online_reminder.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The progress dialog is dismissed before any branch, so it closes on
                            // every parsed reply.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            if (jsonObject.has("error")) {

                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {
                                    String is_live = jsonObject.getString("is_live");
                                    if (is_live.equalsIgnoreCase("1")) {

                                        String friend_client_ids = jsonObject.getString("client_id");
                                        String names = jsonObject.getString("name");
                                        String countrys = jsonObject.getString("country");
                                        String gender = jsonObject.getString("gender");
                                        String images = jsonObject.getString("image");
                                        // room_name and broad_id are held in one-element arrays,
                                        // and element 0 is what goes into the intent extras.
                                        String[] room_id = {jsonObject.getString("room_name")};
                                        String[] broad_id = {jsonObject.getString("broad_id")};
                                        String types = jsonObject.getString("type");
                                        String viewers = jsonObject.getString("viewers");
                                        String ratio_percentage_ad = jsonObject.getString("ratio_percentage");

                                        // type picks the screen: single, multiple_four,
                                        // multiple_six, multiple_nine or Audio. Every screen receives the
                                        // same extras. An unrecognised type opens nothing and
                                        // shows no message.
                                        if (types.equalsIgnoreCase("single")) {
                                            Intent zs = new Intent(context, Subscibe_new_screen.class);
                                            zs.putExtra("room_id", room_id[0]);
                                            zs.putExtra("name", names);
                                            zs.putExtra("image", images);
                                            zs.putExtra("friend_id", friend_client_ids);
                                            zs.putExtra("type", types);
                                            zs.putExtra("broad_id", broad_id[0]);
                                            zs.putExtra("ratio_percentage", ratio_percentage_ad);
                                            context.startActivity(zs);

                                        } else if (types.equalsIgnoreCase("multiple_four")) {
                                            Intent zs = new Intent(context, Subscribe_multi_four_activity.class);
                                            zs.putExtra("room_id", room_id[0]);
                                            zs.putExtra("name", names);
                                            zs.putExtra("image", images);
                                            zs.putExtra("friend_id", friend_client_ids);
                                            zs.putExtra("type", types);
                                            zs.putExtra("broad_id", broad_id[0]);
                                            zs.putExtra("ratio_percentage", ratio_percentage_ad);
                                            context.startActivity(zs);

                                        } else if (types.equalsIgnoreCase("multiple_six")) {
                                            Intent zs = new Intent(context, Subscribe_multi_six_activity.class);
                                            zs.putExtra("room_id", room_id[0]);
                                            zs.putExtra("name", names);
                                            zs.putExtra("image", images);
                                            zs.putExtra("friend_id", friend_client_ids);
                                            zs.putExtra("type", types);
                                            zs.putExtra("broad_id", broad_id[0]);
                                            zs.putExtra("ratio_percentage", ratio_percentage_ad);
                                            context.startActivity(zs);

                                        } else if (types.equalsIgnoreCase("multiple_nine")) {
                                            Intent zs = new Intent(context, Subscribe_multi_nine_activity.class);
                                            zs.putExtra("room_id", room_id[0]);
                                            zs.putExtra("name", names);
                                            zs.putExtra("image", images);
                                            zs.putExtra("friend_id", friend_client_ids);
                                            zs.putExtra("type", types);
                                            zs.putExtra("broad_id", broad_id[0]);
                                            zs.putExtra("ratio_percentage", ratio_percentage_ad);
                                            context.startActivity(zs);

                                        } else if (types.equalsIgnoreCase("Audio")) {
                                            Intent zs = new Intent(context, Audio_subscriber_activity.class);
                                            zs.putExtra("room_id", room_id[0]);
                                            zs.putExtra("name", names);
                                            zs.putExtra("image", images);
                                            zs.putExtra("friend_id", friend_client_ids);
                                            zs.putExtra("type", types);
                                            zs.putExtra("broad_id", broad_id[0]);
                                            zs.putExtra("ratio_percentage", ratio_percentage_ad);
                                            context.startActivity(zs);

                                        }
                                    } else {
                                        Toast.makeText(context, "Host closed the broadcast !", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // Reached when error is present but not "1"; if error_msg is
                                    // absent, getString throws and the catch below swallows it
                                    // without a toast.
                                    Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Reached when the reply has no error key at all; error_msg is
                                // read the same way.
                                Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the dialog and show the user nothing.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Volley calls getParams when it builds the request body, so the stored client id
                // is read at send time, not when the request object is created.
                params.put("client_id", SharedPreferencesHelper.getKey(context, "KEY_client_id"));
                params.put("friend_id", friend_id);
                Log.e("eeee", "params" + params);
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, so the toasts and startActivity calls
        // in them run there.
        applicationController.addToRequestQueue(reqs);
    }

    /**
     * follows is the state before the click: "1" (already followed) sends follow=0 and, on
     * success, toasts an unfollow message; "0" sends only the two ids and toasts a follow message.
     * The icon and array were already changed by the caller, and neither is reverted if the reply
     * reports a failure.
     */
    private void addfriendlist(final String follows, final String friend_client_id) {
        StringRequest reqs = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/add_friend_follow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            if (jsonObject.has("error")) {

                                if (jsonObject.getString("error").equalsIgnoreCase("1")) {

                                    String msg;
                                    if (follows.equalsIgnoreCase("1")) {
                                        msg = "Unfollow successfully!";
                                    } else {
                                        msg = "Follow successfully!";
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    // The success broadcast carries no extras; listeners in the
                                    // same process are only told that the follow state changed.
                                    Intent intent = new Intent("custom-message_FOLLOW");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                } else {
                                    Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(context, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("client_id", SharedPreferencesHelper.getKey(context, "KEY_client_id"));
                params.put("friend_id", friend_client_id);
                // Without this branch, the request for a new follow carries only client_id and
                // friend_id.
                if (follows.equalsIgnoreCase("1")) {
                    params.put("follow", "0");
                }
                Log.e("eeee", "params" + params);
                return params;
            }
        };
        applicationController.addToRequestQueue(reqs);
    }

    /**
     * Delegates to ConnectivityReceiver's static check and logs the result before returning it.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
