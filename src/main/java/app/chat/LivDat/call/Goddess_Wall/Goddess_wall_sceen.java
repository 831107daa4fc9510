/*
 * Lets the user join or leave a shared wall under a chosen language, using two POST calls through
 * the app's Volley request queue. onCreate wires the views and sets the button to JOIN or
 * Disconnect from the stored KEY_is_goddess_wall preference. When online, it also fetches the
 * language list into the lang field. showDialog offers that list as tags, and a tapped tag is
 * written into language_txt, which the join handler reads back as the language. URL_set_payment
 * sends the chosen state; when the reply's error field is "1", it stores the new flag and closes
 * the screen.
 */
package app.chat.LivDat.call.Goddess_Wall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goddess_wall_sceen extends AppCompatActivity {

    ImageView back_img;
    TextView god_title;
    TextView language_txt;
    CustomDialog progressBar;
    TagGroup mTagGroup;
    /**
     * Language names from the server. It is null until getlanguagelist runs and is filled only
     * when that response arrives; showDialog will not open while it is null or empty.
     */
    ArrayList<String> lang;
    LinearLayout i_agree_layout;
    /**
     * Join state kept as a string: "1" when the stored flag marks the user as joined, "0"
     * otherwise. The agree handler decides between join and disconnect from this value.
     */
    String is_active = "0";
    TextView lang_txt_layout;
    TextView agree_btn;
    LinearLayout goddess_wall_layout;
    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_wall_sceen);

        // Made non-cancelable so a tap outside cannot dismiss it. Every handler below dismisses it
        // only after checking that it is non-null and showing.
        progressBar = new CustomDialog(Goddess_wall_sceen.this, true);
        progressBar.setCancelable(false);

        applicationController = ApplicationController.getInstance();

        lang_txt_layout = (TextView) findViewById(R.id.lang_txt_layout);
        language_txt = (TextView) findViewById(R.id.language_txt);
        god_title = (TextView) findViewById(R.id.god_title);

        // The title and the wall row open the same search screen, and both check connectivity
        // first.
        god_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    Intent in = new Intent(getApplicationContext(), Goddess_wall_new_search.class);
                    startActivity(in);
                } else {
                    Toast.makeText(Goddess_wall_sceen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        language_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(Goddess_wall_sceen.this);
            }
        });

        goddess_wall_layout = (LinearLayout) findViewById(R.id.goddess_wall_layout);
        goddess_wall_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    Intent in = new Intent(getApplicationContext(), Goddess_wall_new_search.class);
                    startActivity(in);
                } else {
                    Toast.makeText(Goddess_wall_sceen.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        agree_btn = (TextView) findViewById(R.id.agree_btn);

        // The stored flag counts as joined when it is non-empty and not "false" in any case. For
        // example, "true" gives Disconnect, while "" or "FALSE" gives JOIN. While joined, the
        // language label and its caption are hidden.
        if (!SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_goddess_wall").isEmpty() && !SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_goddess_wall").equalsIgnoreCase("false")) {
            is_active = "1";
            agree_btn.setText("Disconnect");
            lang_txt_layout.setVisibility(View.GONE);
            language_txt.setVisibility(View.GONE);
        } else {
            is_active = "0";
            agree_btn.setText("JOIN");
        }

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        i_agree_layout = (LinearLayout) findViewById(R.id.i_agree_layout);
        i_agree_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkConnection()) {
                    // Read before the branch and captured by the confirm listener, so the
                    // disconnect request sends whatever the label held when the row was tapped.
                    String lang = language_txt.getText().toString();
                    if (is_active.equalsIgnoreCase("0")) {
                        // Joining needs a language. An empty label, meaning nothing has been
                        // picked yet in showDialog, stops here with a toast and no request is
                        // sent.
                        if (lang.equalsIgnoreCase("")) {
                            Toast.makeText(Goddess_wall_sceen.this, "Please select Language !", Toast.LENGTH_SHORT).show();
                        } else {
                            URL_set_payment("true", lang);
                        }
                    } else {
                        // Leaving asks for confirmation first. Only Ok sends the request with val
                        // "false"; Cancel closes the dialog and does nothing else.
                        new AlertDialog.Builder(Goddess_wall_sceen.this, 5)
                                .setMessage("Are you sure you want to Disconnect?")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        URL_set_payment("false", lang);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
                    }
                } else {
                    Toast.makeText(Goddess_wall_sceen.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The language list is requested only when online. Offline, lang stays null, so tapping
        // the language label later shows the "not loaded" toast instead of a picker.
        if (checkConnection()) {
            getlanguagelist();
        }
    }

    /**
     * Replaces lang with a new empty list, then posts the client id and parses the reply as a JSON
     * array of objects. Because lang is replaced before the request goes out, a dialog opened
     * during the wait sees an empty list. The first element's is_goddess field refreshes the
     * joined state, and each element's name is appended to lang in array order.
     */
    private void getlanguagelist() {
        lang = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/show_languages.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray mainObject = new JSONArray(response);
                            Log.e("value of mainObject", String.valueOf(mainObject));
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            String[] name = new String[mainObject.length()];
                            if (name.length > 0) {

                                // Only element 0 is checked. "1" stores "true" in the flag; any
                                // other value leaves the stored flag as it was and does not clear
                                // it.
                                if (mainObject.getJSONObject(0).getString("is_goddess").equalsIgnoreCase("1")) {
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_goddess_wall", "true");
                                }

                                // Same test as in onCreate, repeated so the button text and the
                                // language views follow the flag that may have just been stored.
                                if (!SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_goddess_wall").isEmpty() && !SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_is_goddess_wall").equalsIgnoreCase("false")) {
                                    is_active = "1";
                                    agree_btn.setText("Disconnect");
                                    lang_txt_layout.setVisibility(View.GONE);
                                    language_txt.setVisibility(View.GONE);
                                } else {
                                    is_active = "0";
                                    agree_btn.setText("JOIN");
                                }

                                // An element without a name logs its exception and leaves that
                                // slot null. Nothing is added to lang for it, so lang can be
                                // shorter than the array.
                                for (int i = 0; i < name.length; i++) {
                                    try {
                                        name[i] = mainObject.getJSONObject(i).getString("name");
                                        lang.add(name[i]);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("value of name[i]:::", name[i]);
                                }

                            } else {
                                // Fall back to English when the server lists no languages
                                lang.add("English");
                            }
                            Log.e("value of name[i]:::", String.valueOf(lang));
                        } catch (JSONException e) {
                            // A reply that is not a JSON array lands here, for example an object
                            // or plain text. lang stays empty, so the picker later reports that
                            // languages are not loaded.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Goddess_wall_sceen.this, "No Language Added!", Toast.LENGTH_SHORT).show();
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
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The client id comes from preferences at the moment the request is sent, not from
                // a cached field.
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                return params;
            }
        };

        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Posts the new wall state. val "true" maps to is_goddess_wall=1 and any other value to 0,
     * sent together with the client id and the language label. Both arguments are final so the
     * listener and getParams can read them after this method returns. The flag is written only
     * after a reply arrives, so the screen shows no change until then.
     */
    private void URL_set_payment(final String val, final String lang) {
        String url = "https://chatapp.example/apis/set_user_offline.php";
        Log.e("url::::", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("value of mainObject::::", response);
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            Log.e("value of mainObject::::", String.valueOf(response));
                            // When the error field is "1", the same val is saved and the screen
                            // closes. Any other value, or a missing field, leaves both the flag
                            // and the screen as they were.
                            if (mainObject.has("error")) {
                                String error = mainObject.getString("error");
                                Log.e("value of error::::", error);
                                if (error.equalsIgnoreCase("1")) {
                                    // Stores exactly "true" or "false", the two values that the
                                    // joined check in onCreate and getlanguagelist tell apart.
                                    if (val.equalsIgnoreCase("true")) {

                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_goddess_wall", "true");
                                    } else {
                                        SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_is_goddess_wall", "false");
                                    }
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object is only logged; the flag is
                            // untouched and the screen stays open.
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
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("client_id", SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id"));
                if (val.equalsIgnoreCase("true")) {
                    params.put("is_goddess_wall", "1");
                } else {
                    params.put("is_goddess_wall", "0");
                }
                params.put("language", lang);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Wraps the connectivity receiver's static query. It is called before each network request and
     * before each switch to the search screen.
     */
    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    /**
     * Builds a titleless, non-cancelable language picker whose only exits are the close icon and a
     * tag tap. The ColorDrawable(0) background is fully transparent, so only the layout's own
     * drawing shows.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        applicationController = ApplicationController.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_language);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        mTagGroup = (TagGroup) dialog.findViewById(R.id.tag_group);

        // Returns before show() when lang is null (no request was made) or empty (still loading,
        // or nothing parsed), after telling the user to wait.
        if (lang != null && lang.size() > 0) {
            mTagGroup.setTags(lang);
        } else {
            Toast.makeText(activity, "Language not loaded, Please wait for some time", Toast.LENGTH_SHORT).show();
            dialog.cancel();
            return;
        }

        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                Log.e("value of tag::", tag);
                // The chosen tag becomes the label that the join handler sends as the language.
                language_txt.setText(tag);
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
