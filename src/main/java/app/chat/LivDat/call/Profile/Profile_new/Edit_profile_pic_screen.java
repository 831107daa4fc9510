/*
 * Lists the user's profile pictures from the server, lets one be made the main picture, and
 * uploads a new image picked from the device. onCreate loads the list once; choosing "set main" or
 * finishing an upload both call get_profile_pic_list again, which clears and rebuilds pics_list
 * from the reply. Every request goes through the shared ApplicationController queue and sends the
 * client_id read from preferences at startup. The non-cancelable progress dialog is shown before
 * set-main and upload requests and dismissed at the start of their callbacks, and a successful
 * change stores the new main picture URL under KEY_profile.
 */
package app.chat.LivDat.call.Profile.Profile_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.ConnectivityReceiver;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.Filepath;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_profile_pic_screen extends BaseActivity {
    /**
     * Request code tying the image chooser launched by upload_btn to the check in
     * onActivityResult.
     */
    private static final int PICK_FILE_REQUEST = 1;
    /**
     * Multipart boundary passed to Filepath.multipartImage and repeated in getBodyContentType;
     * both must use the same value or the server cannot split the body into its parts.
     */
    private static final String BOUNDARY = "*****";
    ImageView close_img;
    LinearLayout pics_list;
    Button upload_btn;
    String client_id;
    CustomDialog progressBar;
    ApplicationController applicationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_pic_screen);
        applicationController = ApplicationController.getInstance();
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

        close_img = (ImageView) findViewById(R.id.close_img);
        pics_list = (LinearLayout) findViewById(R.id.pics_list);
        upload_btn = (Button) findViewById(R.id.upload_btn);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
            }
        });

        // Without a connection the list is never requested, so the screen stays empty until it is
        // reopened; the upload and set-main paths make their own checks.
        if (checkConnection()) {
            get_profile_pic_list();
        } else {
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Checks isShowing first so success and error callbacks can both call it without knowing
     * whether the dialog is up.
     */
    private void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    private void get_profile_pic_list() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/get_profile_pic_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Old rows are removed before parsing, so a reply that fails to parse
                        // leaves the list empty rather than showing stale rows. An empty array
                        // makes getJSONObject(0) throw, which lands in the catch with no rows and
                        // no toast.
                        pics_list.removeAllViews();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first element's "error" field decides the branch: "1" makes
                            // every element, including the first, be read for pic_id, profile and
                            // is_main and turned into a row; any other value shows the no-profile
                            // toast instead.
                            if (jsonArray.getJSONObject(0).getString("error").equalsIgnoreCase("1")) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject pic = jsonArray.getJSONObject(i);
                                    addPic(pic.getString("pic_id"), pic.getString("profile"), pic.getString("is_main"));
                                }
                            } else {
                                Toast.makeText(Edit_profile_pic_screen.this, "No Profile Added!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Edit_profile_pic_screen.this, "Could not load profile pics, please try again later !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    /**
     * Inflates one row with pics_list as parent but attachToRoot false, so layout params come from
     * the list while the row is added explicitly at the end; is_main "1" shows the main label and
     * hides the button, any other value shows a set-main button bound to this row's pic_id.
     */
    private void addPic(final String pic_id, String profile, String is_main) {
        View row = LayoutInflater.from(this).inflate(R.layout.custom_profile_pic_list, pics_list, false);
        ImageView pic_img = (ImageView) row.findViewById(R.id.pic_img);
        TextView main_txt = (TextView) row.findViewById(R.id.main_txt);
        Button set_main_btn = (Button) row.findViewById(R.id.set_main_btn);
        // profile is a file name appended to the image base URL; fit().centerCrop() scales the
        // image to fill the ImageView's measured size.
        Picasso.with(getApplicationContext()).load("https://media.example/images/" + profile).fit().centerCrop().into(pic_img);
        if (is_main.equalsIgnoreCase("1")) {
            main_txt.setVisibility(View.VISIBLE);
            set_main_btn.setVisibility(View.GONE);
        } else {
            main_txt.setVisibility(View.GONE);
            set_main_btn.setVisibility(View.VISIBLE);
            set_main_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check stops a second tap from sending another request while
                    // one is pending, since the dialog stays up until a callback dismisses it.
                    if (checkConnection() && progressBar != null && !progressBar.isShowing()) {
                        progressBar.show();
                        set_profile_pics(pic_id);
                    }
                }
            });
        }
        pics_list.addView(row);
    }

    private void set_profile_pics(final String pic_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/apis/set_profile_pics.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes even when the reply is not
                        // valid JSON.
                        dismissProgress();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // When "error" is "1" the returned main_pic name is saved as a full
                            // URL under KEY_profile for other screens, then the list is reloaded
                            // so the main label moves to the chosen row; otherwise the server's
                            // error_msg is shown.
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_profile",
                                        "https://api.example/images/" + jObject.getString("main_pic"));
                                get_profile_pic_list();
                            } else {
                                Toast.makeText(Edit_profile_pic_screen.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("pic_id", pic_id);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a result other than RESULT_OK or null data and are ignored
        // without a message.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri selectedFileUri = data.getData();
            String selectedFilePath = Filepath.getPath(Edit_profile_pic_screen.this, selectedFileUri);
            // Filepath.getPath may yield null for the picked Uri; the isFile check also rejects a
            // path that is not an existing regular file.
            if (selectedFilePath == null || !new File(selectedFilePath).isFile()) {
                Toast.makeText(this, "File Not Found", Toast.LENGTH_SHORT).show();
            } else if (checkConnection()) {
                uploadFile(new File(selectedFilePath));
            }
        }
    }

    /**
     * Builds the whole multipart body in memory before the dialog is shown, so a read failure
     * returns with a toast and leaves no dialog open. client_id travels in the query string
     * because overriding getBody replaces Volley's form encoding of getParams.
     */
    private void uploadFile(File file) {
        final byte[] body;
        try {
            body = Filepath.multipartImage(file, BOUNDARY);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot Read/Write File!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://app.example/apis/upload_profile_pic.php?client_id=" + client_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            JSONObject json_res = new JSONObject(response);
                            // Uses equals, so only an exact "1" counts; the image field is
                            // optional, and KEY_profile is updated only when the reply carries it,
                            // while the list is reloaded either way.
                            if (json_res.getString("error").equals("1")) {
                                if (json_res.has("image")) {
                                    SharedPreferencesHelper.putKey(getApplicationContext(), "KEY_profile",
                                            "https://app.example/images/" + json_res.getString("image"));
                                }
                                Toast.makeText(Edit_profile_pic_screen.this, "Profile pic Uploaded.", Toast.LENGTH_SHORT).show();
                                get_profile_pic_list();
                            } else {
                                Toast.makeText(Edit_profile_pic_screen.this, "File Upload Failed please try again later !", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                        Toast.makeText(Edit_profile_pic_screen.this, "File Upload Failed please try again later !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data;boundary=" + BOUNDARY;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }
}
