/*
 * Collects a broadcast title and a camera-mute choice, then asks the server to start a broadcast
 * through the app-wide Volley queue. If the server accepts, it opens the host screen with the ids
 * the server returned. broad_type is read once, when the request is built, and the long press
 * changes it only for that one call. Turning go_live_btn's clickability off while a request is
 * pending, and back on in both Volley callbacks, keeps the host from sending a second start
 * request.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.New.Broad_Cast_new_screen;
import app.chat.LivDat.call.VeldaNoBroadcast.New.multi_broad_publish.Multi_nine_screen;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host's pre-live screen. The host picks or types a title and toggles the camera-mute flag, then
 * starts a single-host broadcast. On success it opens Broad_Cast_new_screen; a long press on
 * go_live_btn starts a nine-seat broadcast instead and opens Multi_nine_screen.
 */
public class Live_broadcast_scren extends Fragment {
    /**
     * Shared request queue holder, fetched in onCreateView; send_broadcast depends on it being set
     * first.
     */
    ApplicationController applicationController;
    TagGroup mTagGroup;
    ImageView camera_image,close_img;
    EditText title_name;
    Button go_live_btn;
    /**
     * Preset titles shown as tag chips; tapping one copies it into title_name.
     */
    String[] language = { "Love Story", "What is your hobby","Romance","Friends group","Songs girl like","Secret keeper","Back in action","Favourite song for you?"
            ,"Join me!"};
    /**
     * Camera-mute flag flipped by camera_image. It is read when the server replies, not when the
     * request is sent, so a toggle made while waiting still reaches the next screen.
     */
    Boolean bool_aud_layout=false;
    /**
     * "single" for a tap on go_live_btn, "multiple_nine" (the nine-seat room) for a long press.
     */
    String broad_type="single";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view= inflater.inflate(R.layout.fragment_live_broadcast_scren, container, false);
        applicationController = ApplicationController.getInstance();
        close_img=(ImageView)view.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the hosting activity, not just this fragment, and drops any pending
                // reply's effect on screen.
                getActivity().finish();
            }
        });
        camera_image=(ImageView)view.findViewById(R.id.camera_image);
        camera_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, and the icon follows it: true shows the muted camera,
                // false the plain one.
                bool_aud_layout=!bool_aud_layout;
                if (bool_aud_layout){
                    camera_image.setBackgroundResource(R.drawable.camera_white_mute);
                }else {
                    camera_image.setBackgroundResource(R.drawable.camera_white);
                }
                Log.e("value of mute::","##############"+bool_aud_layout);
            }
        });

        title_name= (EditText) view.findViewById(R.id.title_name);
        go_live_btn= (Button) view.findViewById(R.id.go_live_btn);
        go_live_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a truly empty field is refused; a title made only of spaces passes.
                if (title_name.getText().toString().isEmpty()){
                    Toast.makeText(getActivity(),"Please enter Title!",Toast.LENGTH_SHORT).show();
                } else {
                    if (checkConnection()){
                        // Blocks further taps until the Volley response or error listener turns it
                        // back on.
                        go_live_btn.setClickable(false);
                        send_broadcast();
                    } else {
                        Toast.makeText(getActivity(),"No Internet connection!",Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        go_live_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // performClick calls the click listener even when the button is not clickable, so
                // this check stops a long press from sending a second request while one is
                // pending.
                if (!go_live_btn.isClickable()) {
                    return true;
                }
                // performClick runs the click listener synchronously, so send_broadcast copies
                // "multiple_nine" into its local type before the next line resets the field. The
                // field is reset even when the click was refused for an empty title or no
                // connection.
                broad_type="multiple_nine";
                go_live_btn.performClick();
                broad_type="single";
                // Returning true consumes the long press, so no ordinary click fires when the
                // finger lifts.
                return true;
            }
        });

        mTagGroup = (TagGroup)view. findViewById(R.id.tag_group);
        mTagGroup.setTags(language);
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                Log.e("value of tag::",tag);
                // Replaces whatever the host had typed.
                title_name.setText(tag);
            }
        });

        return view;
    }

    private void send_broadcast() {
        // four-digit suffix that makes the room name unique
        final int w= new Random().nextInt(9000) + 1000;
        // Type and title are copied now because getParams and onResponse run later, after the
        // field or text box may have changed.
        final String type=broad_type;
        final String title=title_name.getText().toString();
        StringRequest stringrequest = new StringRequest(Request.Method.POST, "https://broadcast-api.example/apis/start_broadcast.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Re-enabled before parsing, so a malformed reply cannot leave the button dead.
                go_live_btn.setClickable(true);
                Log.e("value of mainObject::::",response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")){
                        // An "error" value of "1" is the only case that opens a broadcast screen.
                        // Any other value shows error_msg if present, otherwise a generic toast.
                        if (mainObject.getString("error").equalsIgnoreCase("1")){
                            // "single" opens the one-host screen; any other type, which here can
                            // only be "multiple_nine", opens the nine-seat screen.
                            Intent intent=new Intent(getActivity(),type.equals("single")?Broad_Cast_new_screen.class:Multi_nine_screen.class);
                            // Built from the title captured when the request was sent. This is the
                            // same recipe as title_broad_host.
                            intent.putExtra("room_id",title+String.valueOf(w));
                            // A missing broad_id, title_rew or ratio_percentage makes getString
                            // throw, which jumps to the catch below, so no screen opens.
                            intent.putExtra("broad_id",mainObject.getString("broad_id"));
                            intent.putExtra("title_rew",mainObject.getString("title_rew"));
                            // The ratio is kept in shared preferences rather than in the intent,
                            // and is written before the activity starts.
                            SharedPreferencesHelper.putKey(getActivity(),"KEY_Broad_ratio_perc",mainObject.getString("ratio_percentage"));
                            // Passed as the text "true" or "false", not as a boolean extra.
                            intent.putExtra("bool_aud_layout",String.valueOf(bool_aud_layout));
                            startActivity(intent);
                        } else if (mainObject.has("error_msg")){
                            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                    .setMessage(mainObject.getString("error_msg"))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        // An empty handler: OK only dismisses the dialog.
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                    .show();

                        } else {
                            Toast.makeText(getActivity(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only re-enables the button; the host sees no message.
                go_live_btn.setClickable(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", SharedPreferencesHelper.getKey(getActivity(),"KEY_client_id"));
                params.put("title", title);
                // Room name sent to the server, e.g. "Join me!" + 4321 gives "Join me!4321";
                // onResponse passes the same string as room_id.
                params.put("title_broad_host",title+String.valueOf(w));
                params.put("type",type);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringrequest);
    }
    private boolean checkConnection() {
        Log.e("eeee","Eeeeeeeeeeeee"+ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }
}
