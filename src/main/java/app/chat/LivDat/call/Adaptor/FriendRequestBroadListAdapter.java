/*
 * Shows a room's broadcast join requests as rows built from parallel arrays, and lets the host
 * accept or remove each one. A tap on the accept or delete button reads that row's ids at the
 * current adapter position. In "single" mode, and for every delete, the ids are POSTed through the
 * shared Volley queue. A successful accept then pushes a "join" chat message to Firebase under
 * room_id. In other modes, accept instead sends the row's data in a local "custom-add_room"
 * broadcast and closes the dialog. The field click decides whether the buttons are shown and
 * whether accept does anything.
 */
package app.chat.LivDat.call.Adaptor;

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

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestBroadListAdapter extends RecyclerView.Adapter<FriendRequestBroadListAdapter.MyViewHolder> implements Filterable {

    /**
     * Set from the parent view in onCreateViewHolder, and used by Picasso and
     * LocalBroadcastManager, so it stays null until the first holder has been created.
     */
    private Context context;
    private ArrayList<String> listItem;
    /**
     * Parallel arrays indexed by adapter position: entry i of each one describes the same request.
     * getItemCount uses name.length, so every other array must be at least that long or binding
     * and clicks throw.
     */
    String[] name,country,gender,friend_client_id,image,broad_id,room_no,room_type;

    Firebase reference1;
    /**
     * Shared by all holders: each MyViewHolder constructor replaces progressBar,
     * applicationController and layout, so they keep whatever the most recently created holder
     * set.
     */
    CustomDialog progressBar;
    ApplicationController applicationController;
    LinearLayout layout;
    /**
     * "0" hides both buttons in onBindViewHolder, and only "1" lets a tap on accept do anything.
     */
    String click;
    Context contexts;
    /**
     * room_id names the Firebase broadcast_chat node that receives the join message; type "single"
     * sends accepts to the server, and any other value hands them off by local broadcast.
     */
    String room_id,type;
    /**
     * Cancelled after a non-single accept, and again in onResponse whenever the server reply
     * parses as JSON.
     */
    Dialog dialog;

    private ItemFilter mFilter = new ItemFilter();
    private List<String> originalData = null;
    private List<String> filteredData = null;



    public FriendRequestBroadListAdapter(ArrayList<String> listItem, String[] friend_client_id,String[] name,String[] country,String[] image, String[] gender, String[] broad_id,String[] room_no,String[] room_type, Context contexts, String click, String room_id, Dialog dialog,String type) {
        this.listItem = listItem;
        this.name=name;
        this.country=country;
        this.gender=gender;
        this.friend_client_id=friend_client_id;
        this.originalData = listItem;
        this.filteredData = listItem;
        this.click=click;
        this.contexts=contexts;
        this.image=image;
        this.broad_id=broad_id;
        this.room_no=room_no;
        this.room_type=room_type;
        this.room_id=room_id;
        this.type=type;
        this.dialog=dialog;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView friend_name,details_txt;
        ImageView profile_image,delete_request,gender_icon,status_img;
        Button accept_request;


        public MyViewHolder(View view) {
            super(view);

            progressBar = new CustomDialog( view.getContext(), true);
            progressBar.setCancelable(false);

            applicationController=ApplicationController.getInstance();

            // get the reference of item view's
            friend_name= (TextView) view.findViewById(R.id.name);
            details_txt= (TextView) view.findViewById(R.id.details_txt);
            profile_image= (ImageView) view.findViewById(R.id.profile_image);
            layout= (LinearLayout) view.findViewById(R.id.layout);
            delete_request= (ImageView) view.findViewById(R.id.delete_request);
            gender_icon= (ImageView) view.findViewById(R.id.gender_icon);
            accept_request= (Button) view.findViewById(R.id.accept_request);


            accept_request.setOnClickListener(this);
            delete_request.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Delete checks only connectivity, not click; when click is "0" the button is hidden
            // instead.
            if(v.getId()==delete_request.getId()){
                if (checkConnection()) {
                    Toast.makeText(v.getContext(),"Removing.....",Toast.LENGTH_SHORT).show();
                    // Row values are looked up by getAdapterPosition at tap time, not captured at
                    // bind time, so they follow the row's current place in the list.
                    add_search_users("delete",v,friend_client_id[getAdapterPosition()],room_type[getAdapterPosition()],room_no[getAdapterPosition()],broad_id[getAdapterPosition()],name[getAdapterPosition()]);
                }
            }else if(v.getId()==accept_request.getId()){
                if(click.equalsIgnoreCase("1")){
                    if(checkConnection()) {

                        if(type.equalsIgnoreCase("single")){
                            Toast.makeText(v.getContext(),"Joining.....",Toast.LENGTH_SHORT).show();
                            add_search_users("",v,friend_client_id[getAdapterPosition()],room_type[getAdapterPosition()],room_no[getAdapterPosition()],broad_id[getAdapterPosition()],name[getAdapterPosition()]);

                        }else{

                            // No request is sent on this path; whatever receiver is registered for
                            // "custom-add_room" gets the row's ids and name, and the dialog closes
                            // straight away.
                            Intent intent = new Intent("custom-add_room");
                            intent.putExtra("client_id", friend_client_id[getAdapterPosition()]);
                            intent.putExtra("broad_id", broad_id[getAdapterPosition()]);
                            intent.putExtra("room_no", room_no[getAdapterPosition()]);
                            intent.putExtra("room_type", room_type[getAdapterPosition()]);
                            intent.putExtra("name", name[getAdapterPosition()]);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                            dialog.cancel();
                        }
                    }
                }
            }else{
                Toast.makeText(v.getContext(), "ROW PRESSED = " + String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_request_friends_list, parent, false);
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding data to view
        Log.e("DES",""+country[position]);

        holder.friend_name.setText(name[position]);
        holder.details_txt.setText(country[position]);

        // Only hides the buttons; nothing here sets them visible again, so rows rely on the
        // inflated layout's default visibility.
        if(click.equalsIgnoreCase("0")){
            holder.delete_request.setVisibility(View.GONE);
            holder.accept_request.setVisibility(View.GONE);
        }

        // An empty image name means there is no photo. The pending Picasso load for this recycled
        // ImageView is cancelled so an older download cannot land on it, and then a default avatar
        // is chosen by gender: "0" or "male" gives boy_three, "female" gives girl, and anything
        // else gives boy_two.
        if (image[position].equalsIgnoreCase("")) {
            Picasso.with(context).cancelRequest(holder.profile_image);
            holder.profile_image.setImageDrawable(null);

            if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male")) {
                holder.profile_image.setBackgroundResource(R.drawable.boy_three);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if (gender[position].equalsIgnoreCase("female")) {
                holder.profile_image.setBackgroundResource(R.drawable.girl);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                holder.profile_image.setBackgroundResource(R.drawable.boy_two);
                holder.profile_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            Picasso.with(context).load("https://app-host.example/images/" + image[position]).into(holder.profile_image);
        }

        // Same test as the avatar, but only "female" changes the result; "0", "male" and unknown
        // values all get the blue icon.
        if (gender[position].equalsIgnoreCase("0") || gender[position].equalsIgnoreCase("male")) {

            holder.gender_icon.setBackgroundResource(R.drawable.male_blue);

        }else if(gender[position].equalsIgnoreCase("female")){

            holder.gender_icon.setBackgroundResource(R.drawable.female_pink);

        }else{
            holder.gender_icon.setBackgroundResource(R.drawable.male_blue);
        }

    }

    @Override
    public int getItemCount() {

        // Row count comes from the name array, not from listItem or the filtered list.
        return name.length;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must be non-null because toString is called on it; both sides are
            // lowercased, so "ANN" matches "Joanna".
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
            // Stores the matching strings and asks the RecyclerView to rebind every row.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * POSTs one request row to the server; delete equal to "delete" marks it as a removal, and any
     * other value means accept. The row's name is used only in the Firebase message. The request
     * goes onto the ApplicationController queue, and the listeners run later, when the reply
     * arrives.
     */
    private void add_search_users(final String delete, final View v, final String friend_id,final String room_type,final String room_no,final String broad_ids,final String name) {

        StringRequest request = new StringRequest(Request.Method.POST, "https://app-host.example/apis/add_board_user_broadcast.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("value of mainObject::::", response);

                        try {
                            JSONObject mainObject = new JSONObject(response);

                            // Runs as soon as the body parses, whatever "error" holds; if parsing
                            // throws, the dialog stays open.
                            dialog.cancel();

                            if (mainObject.has("error")) {

                                // An "error" of "1" is treated as success; for an accept it also
                                // announces the join in the room's chat, while a delete shows
                                // nothing more. Values other than "1" and "2" are ignored
                                // silently.
                                if (mainObject.getString("error").equalsIgnoreCase("1")) {

                                    if(!delete.equalsIgnoreCase("delete")){
                                        Firebase.setAndroidContext(v.getContext());
                                        reference1 = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/broadcast_chat/" + room_id);
                                        // A 12-hour clock with an AM/PM marker, so 14:05 is
                                        // formatted as "02:05 PM".
                                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");


                                        Map<String, String> map = new HashMap<>();
                                        String currentDateandTime = sdf.format(new Date());
                                        String message = "Accepted request of " + name + " to join the room.";
                                        map.put("message", message);
                                        // The sender label joins "Host - " with the username
                                        // stored under KEY_USERNAME in shared preferences.
                                        map.put("user", "Host - " + SharedPreferencesHelper.getKey(v.getContext(), "KEY_USERNAME"));
                                        map.put("time", currentDateandTime);
                                        map.put("type", "join");
                                        map.put("client_id", friend_id);
                                        map.put("room", room_type);

                                        // push() creates a new child key under the room, so each
                                        // join message is added rather than overwriting the last
                                        // one.
                                        reference1.push().setValue(map);
                                    }
                                } else if (mainObject.getString("error").equalsIgnoreCase("2")) {

                                    Toast.makeText(v.getContext(),"Already allocate this room to someone!",Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Shown only when the reply has no "error" key at all.
                                Toast.makeText( v.getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();

                // An accept sends four fields; a delete sends the same four plus delete=1.
                params.put("client_id", friend_id );
                params.put("broad_id", broad_ids );
                params.put("room_no", room_no );
                params.put("room_type", room_type );

                if(delete.equalsIgnoreCase("delete")){
                    params.put("delete", "1" );
                }

                Log.e("value of params", String.valueOf(params));
                return params;
            }
        };

        applicationController.addToRequestQueue(request);

    }

    /**
     * Connectivity is read twice, once for the log line and once for the returned value.
     */
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }


}
