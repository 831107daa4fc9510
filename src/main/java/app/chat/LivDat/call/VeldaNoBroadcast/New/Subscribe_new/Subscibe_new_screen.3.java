package app.chat.LivDat.call.VeldaNoBroadcast.New.Subscribe_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.LivDat.call.Adaptor.FriendRequestBroadListAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Chat.Chat;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.veldano.streaming.R5Connection;
import com.veldano.streaming.R5Stream;
import com.veldano.streaming.R5StreamProtocol;
import com.veldano.streaming.config.R5Configuration;
import com.veldano.streaming.event.R5ConnectionEvent;
import com.veldano.streaming.event.R5ConnectionListener;
import com.veldano.streaming.media.R5AudioController;
import com.veldano.streaming.view.R5VideoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscibe_new_screen  extends BaseActivity implements R5ConnectionListener {
    protected R5VideoView display;

    protected R5Stream subscribe;
    LinearLayout fab_icon;
    TextView quee_txt,waiting_list_txt;
    TextView guest_one_name,guest_two_name;
    ImageView guest_one_img,guest_two_img;
    ApplicationController applicationController;
    SimpleDateFormat sdf;
    Firebase reference1;
    Dialog dialog;
    RecyclerView recycler_list;
    String broad_id,room_id;
    FriendRequestBroadListAdapter card_adapter;
    LinearLayoutManager layoutManager2;
    String broadcast_join_id="";
    TextView join_txt;
    CircleImageView join_img;
    String room_number="";
    LinearLayout layout;
    /**
     * This is "add" until the server confirms a join, then "delete" until it confirms a cancel.
     */
    String fab_val="add";
    Boolean bool_aud_layout=false;
    ImageView room_one_aud_vid_img,room_two_aud_vid_img;
    /**
     * When true, onPause and onStop leave the stream running.
     */
    Boolean is_pipshow=false;
    private ArrayList<String> card_item = new ArrayList<>();
    /**
     * "1" means the next pause is temporary and keeps the activity. Any other value makes onPause
     * finish and exit.
     */
    String onexit_str="0";
    CountDownTimer counts;
    String[] s = { "1", "2", "5", "10", "20", "50" };

    String follow_host="0",image ,friend_id,contactName,chatwith,cli_image,gender,status,is_block;
    public void send_audio_layout(){
        Map<String, String> ratingdata = new HashMap<String, String>();
        // Flip first so the icon and the pushed message both carry the new state.
        bool_aud_layout=!bool_aud_layout;
        // room_number is "" until a join succeeds. In that case no icon changes, but the message
        // is still pushed with an empty room.
        if(room_number.equalsIgnoreCase("one")){
            if(bool_aud_layout){
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            }else {
                room_one_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }else if(room_number.equalsIgnoreCase("two")){
            if(bool_aud_layout){
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_mute);
            }else {
                room_two_aud_vid_img.setBackgroundResource(R.drawable.video_unmute);
            }
        }

        String data1 = sdf.format(new Date());
        ratingdata.put("message","audio setting "+bool_aud_layout);
        ratingdata.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
        ratingdata.put("client_profile", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile"));
        ratingdata.put("time", data1);
        ratingdata.put("user", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME"));
        ratingdata.put("type", "audio");
        ratingdata.put("audio_layout",String.valueOf(bool_aud_layout));
        ratingdata.put("room",room_number);
        reference1.push().setValue(ratingdata);
    }

    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialogbox_broadcast_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The request is queued here, but its response arrives later on the main thread, after
        // recycler_list below has been looked up. applicationController must be set first because
        // getreqestlist() queues through it.
        getreqestlist();

        TextView ratio_txt= (TextView) dialog.findViewById(R.id.gift_ratio_txt);
        ratio_txt.setVisibility(View.GONE);
        ImageView cancel_img= (ImageView) dialog.findViewById(R.id.ratio_alert_img);
        cancel_img.setVisibility(View.GONE);
        ImageView close_img= (ImageView) dialog.findViewById(R.id.close_img);

        close_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        recycler_list = (RecyclerView) dialog.findViewById(R.id.recycler_list);

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_Btn);
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends the "exit" request with the stored join id before the dialog
                // closes.
                add_search_users("","exit");
                dialog.cancel();
            }
        });
        dialog.show();
    }
    private void getreqestlist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/get_request_boardcast.php",
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray nObject = new JSONArray(s);
                            // The server marks a non-empty waiting list with error "1" on the
                            // first element. An empty array makes getJSONObject(0) throw, which
                            // ends in the "No User Added!" toast and leaves the guest slots
                            // untouched.
                            if(nObject.getJSONObject(0).getString("error").equalsIgnoreCase("1")){
                                String cliene_id[]=new String[nObject.length()];
                                String username[]=new String[nObject.length()];
                                String country[]=new String[nObject.length()];
                                String image[]=new String[nObject.length()];
                                String gender[]=new String[nObject.length()];
                                String broad_id[]=new String[nObject.length()];
                                String room_no[]=new String[nObject.length()];
                                String room_type[]=new String[nObject.length()];
                                // Every array element counts as one waiting user, so three
                                // elements show "Waiting List (3)".
                                waiting_list_txt.setText("Waiting List ("+cliene_id.length+")");
                                for(int i=0;i<cliene_id.length;i++){
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = nObject.getJSONObject(i);

                                        cliene_id[i] = jsonObject.getString("friend_client_id").toString();
                                        username[i] = jsonObject.getString("username");
                                        country[i] = jsonObject.getString("country");
                                        image[i] = jsonObject.getString("image");
                                        gender[i] = jsonObject.getString("gender");
                                        broad_id[i] = jsonObject.getString("broad_id");
                                        room_no[i] = jsonObject.getString("room_no");
                                        room_type[i] = jsonObject.getString("room_type");

                                        // Both the literal text "NULL" and an empty value are
                                        // stored as "".
                                        if(image[i].equalsIgnoreCase("NULL") || image[i].equalsIgnoreCase("")){
                                            image[i]="";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    layoutManager2=new LinearLayoutManager(Subscibe_new_screen.this,LinearLayoutManager.VERTICAL,false);
                                    recycler_list.setLayoutManager(layoutManager2);
                                    recycler_list.setItemAnimator(new DefaultItemAnimator());
                                    card_adapter = new FriendRequestBroadListAdapter(card_item, cliene_id, username, country, image, gender,broad_id,room_no,room_type,Subscibe_new_screen.this,"0",room_id,dialog,"multi");
                                    recycler_list.setAdapter(card_adapter);
                                    recycler_list.setVisibility(View.VISIBLE);

                                }
                            }else{
                                waiting_list_txt.setText("Waiting List");
                                recycler_list.setVisibility(View.GONE);
                                Toast.makeText(Subscibe_new_screen.this, "No User Request", Toast.LENGTH_SHORT).show();
                            }

                            // Guest slots come only from the first element. A missing req_one_name
                            // or req_two_name resets that slot to the default avatar and a blank
                            // name.
                            if(nObject.getJSONObject(0).has("req_one_name")){
                                Picasso.with(getApplicationContext()).load("https://app.example/images/"+nObject.getJSONObject(0).getString("req_one_img")).into(guest_one_img);
                                guest_one_name.setText(nObject.getJSONObject(0).getString("req_one_name"));
                            }else{
                                guest_one_img.setBackgroundResource(R.drawable.man);
                                guest_one_name.setText("");
                            }
                            if(nObject.getJSONObject(0).has("req_two_name")){
                                Picasso.with(getApplicationContext()).load("https://app.example/images/"+nObject.getJSONObject(0).getString("req_two_img")).into(guest_two_img);
                                guest_two_name.setText(nObject.getJSONObject(0).getString("req_two_name"));
                            }else{
                                guest_two_img.setBackgroundResource(R.drawable.man);
                                guest_two_name.setText("");
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Subscibe_new_screen.this, "No User Added!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    // Network failures are dropped, so the waiting list keeps whatever it last
                    // showed.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("broad_id",broad_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    private void add_search_users(String searchtxt, final String type) {
        // This toast appears before the server answers, for both joining and leaving, whatever the
        // outcome.
        Toast.makeText(Subscibe_new_screen.this, "You have joined, and wait to be selected in patience", Toast.LENGTH_LONG).show();
        Log.e("value of URL add::::","https://app.example/apis/add_request_single_boardcast.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/apis/add_request_single_boardcast.php",
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String s) {
                        Log.e("value of nObject:add::",s);
                        JSONObject nObject= null;
                        try {
                            nObject = new JSONObject(s);

                        if(nObject.has("error")){

                            if(nObject.getString("error").equalsIgnoreCase("1")) {
                                fab_icon.setVisibility(View.VISIBLE);
                                quee_txt.setVisibility(View.GONE);
                                // The fab_val check makes a repeated "1" reply keep the Applied
                                // state instead of toggling it.
                                if(fab_val.equalsIgnoreCase("add")){
                                    fab_val="delete";
                                    join_txt.setText("Applied");
                                    Picasso.with(getApplicationContext()).load(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_profile")).placeholder(R.drawable.man).into(join_img);
                                    quee_txt.setText("Queuing...");
                                }
                                // These are used by the "exit" request and by send_audio_layout().
                                // A cancel reply leaves them as they were.
                                broadcast_join_id = nObject.getString("join_broadcasts_id");
                                room_number = nObject.getString("room");
                            }else if(nObject.getString("error").equalsIgnoreCase("2")) {
                                fab_icon.setVisibility(View.VISIBLE);
                                quee_txt.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Request cancelled !", Toast.LENGTH_SHORT).show();
                                if(fab_val.equalsIgnoreCase("delete")){
                                    fab_val="add";
                                    Picasso.with(getApplicationContext()).load("https://app.example/").placeholder(R.drawable.chair_white).into(join_img);
                                    join_txt.setText("Join");
                                    quee_txt.setText("Join Request");
                                }
                            }

                        }else{
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                params.put("broad_id",broad_id);
                params.put("room_no",room_id);
                // Only leaving sends the join id. Before any successful join it is still "".
                if(type.equalsIgnoreCase("exit")){
                    params.put("broadcast_join_id",broadcast_join_id);
                }
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
    /**
     * After this the pause path finishes and calls exit_broadcast("exit") unless onexit_str is
     * "1".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onConnectionEvent(R5ConnectionEvent event) {
        Log.d("Subscriber", ":onConnectionEvent "+event.name());

        if(event.name()==R5ConnectionEvent.LICENSE_ERROR.name()) {
            // Connection events may arrive off the main thread, so the dialog is built on the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(Subscibe_new_screen.this).create();
                    alert.setTitle("Error");
                    alert.setMessage("License is Invalid");
                    alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }

            });
        } else if (event.name()==R5ConnectionEvent.START_STREAMING.name()){
            if(event.name().equalsIgnoreCase("DISCONNECTED")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(Subscibe_new_screen.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Broadcast Disconnected");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        // Showing Alert Message
                        if(!isFinishing()){
                            alertDialog.show();
                        }
                    }
                });
            }
        }else{
            if(event.name().equalsIgnoreCase("DISCONNECTED")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }

    public void Subscribe() {

        // This yields 0.5f for the last configuration argument.
        Float intensity = Float.valueOf(String.valueOf(0.5));
        R5Configuration config = new R5Configuration(R5StreamProtocol.RTSP,
                getString(R.string.veldano_host),
                8554,
                getString(R.string.context),
                intensity.floatValue());
        config.setLicenseKey(SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_redpro"));
        config.setBundleID(getPackageName());
        R5Connection connection = new R5Connection(config);
        this.subscribe = new R5Stream(connection);

        this.subscribe.audioController = new R5AudioController();
        this.subscribe.audioController.sampleRate = 44100;
        this.subscribe.client=this;

        this.subscribe.setListener(this);

        this.subscribe.setLogLevel(R5Stream.LOG_LEVEL_DEBUG);

        display.attachStream(this.subscribe);
        display.showDebugView(false);
        // The stream name is room_id, the same id sent to the server as room_no.
        this.subscribe.play(room_id);
    }



    @Override
    public void onStop() {
        Log.e("value of onstop###","#########################");
        // While is_pipshow is true the stream keeps playing through onStop. Otherwise it is
        // stopped, set to null so a later stop is skipped, and detached from the view.
        if(!is_pipshow){
            if(null != this.subscribe) {

                this.subscribe.stop();

                this.subscribe = null;
            }

            if(null != display) {
                display.attachStream(null);
            }
        }
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // counts is created by searchjoin_user(), which must run before the first onResume.
        // start() also restarts a timer that onPause cancelled, so polling resumes.
        counts.start();
        // Only a pause flagged with onexit_str "1" tore down the stream, so only then is it
        // rebuilt. The flag resets to "0" so the next pause counts as leaving.
        if(onexit_str.equalsIgnoreCase("1")){
            Subscribe();
        }
        onexit_str="0";
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(!is_pipshow){
            // "1" marks a temporary leave: the stream and polling stop but the activity stays.
            if(onexit_str.equalsIgnoreCase("1")){
                if(null != this.subscribe) {

                    this.subscribe.stop();

                    this.subscribe = null;
                }

                if(null != display) {

                    display.attachStream(null);
                }
                counts.cancel();

            }else{
                // Any other pause ends the screen. Polling stops before finish() so no tick runs
                // search_users() afterwards.
                counts.cancel();
                finish();
                exit_broadcast("exit");
            }
        }

    }
    public void searchjoin_user() {
        // Long.MAX_VALUE ms is about 292 million years, so onFinish never realistically fires. The
        // timer just calls search_users() every 5000 ms, with the first tick right at start.
        counts= new CountDownTimer(Long.MAX_VALUE, 5000) {

            @Override
            public void onTick(long millisUntilFinished) {
                search_users();
            }

            @Override
            public void onFinish() {
                counts.cancel();
                finish();
            }
        };
        counts.start();

    }
    public void broadcast_ends(String duration){

        RelativeLayout broad_end_layout=(RelativeLayout)findViewById(R.id.broad_end_layout);
        CircleImageView profile_end_img=(CircleImageView)findViewById(R.id.profile_end_img);
        TextView end_name_txt=(TextView)findViewById(R.id.end_name_txt);
        Button back_end_btn=(Button)findViewById(R.id.back_end_btn);
        TextView duration_txt=(TextView)findViewById(R.id.duration_txt);
        duration_txt.setText(duration);
        final  LinearLayout chat_broad_end=(LinearLayout)findViewById(R.id.chat_broad_end);
        final LinearLayout follow_broad_end=(LinearLayout)findViewById(R.id.follow_broad_end);
        // "1" means the host is already followed, so chat replaces follow.
        if(follow_host.equalsIgnoreCase("1")){
            follow_broad_end.setVisibility(View.GONE);
            chat_broad_end.setVisibility(View.VISIBLE);
        }
        follow_broad_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               // This sends the follow request and swaps follow for chat without waiting for a
               // reply.
               sendfriendfollow("0");
                follow_broad_end.setVisibility(View.GONE);
               chat_broad_end.setVisibility(View.VISIBLE);

            }
        });
        chat_broad_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_message = new Intent(getApplicationContext(), Chat.class);

                Log.e("value of gender", "########################"+gender);
                // A missing gender defaults to "Male" for the chat screen.
                if(gender==null){
                    gender="Male";
                }
                intent_message.putExtra("chatwith", chatwith);
                intent_message.putExtra("image", cli_image);
                intent_message.putExtra("friend_id", friend_id);
                intent_message.putExtra("gender", gender);
                intent_message.putExtra("status", status);
                intent_message.putExtra("is_block", is_block);
                startActivity(intent_message);
                finish();

            }
        });
        broad_end_layout.setVisibility(View.VISIBLE);
        end_name_txt.setText(contactName);
        // The same default applies here, so the male placeholder is used when gender is unknown.
        if(gender==null){
            gender="Male";
        }
        if(gender.equalsIgnoreCase("Female")){
            Picasso.with(getApplicationContext()).load("https://app.example/images/"+image).placeholder(R.drawable.girl_two).into(profile_end_img);
        }else {
            Picasso.with(getApplicationContext()).load("https://app.example/images/"+image).placeholder(R.drawable.man).into(profile_end_img);
        }

        back_end_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // An empty duration is replaced by placeholder text and triggers an immediate
        // search_users() call instead of waiting for the next tick.
        if(duration.equalsIgnoreCase("")) {
            duration_txt.setText("Fetching Data...");
            search_users();
        }
    }
}
