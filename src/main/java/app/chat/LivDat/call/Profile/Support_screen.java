/*
 * Shows the support conversation for the current client and lets the user send a text message or
 * an image to it. onCreate shows the progress dialog and loads the thread; a successful text send
 * or image upload reloads the whole thread, which replaces the RecyclerView adapter and scrolls to
 * the newest entry. All requests go through the shared ApplicationController queue and carry the
 * client_id read from preferences once in onCreate. The progress dialog is dismissed at the start
 * of both callbacks of the load and upload requests.
 */
package app.chat.LivDat.call.Profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.LivDat.call.Adaptor.Support_FriendListAdapter;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Support_screen extends BaseActivity {
    /**
     * Request code linking the attach chooser to the check in onActivityResult.
     */
    private static final int PICK_FILE_REQUEST = 1;
    /**
     * Multipart boundary shared by Filepath.multipartImage and the Content-Type header set in
     * send_image; the two must match for the body to be split correctly.
     */
    private static final String BOUNDARY = "*****";
    ImageView close_img, attach_img;
    RecyclerView recyclerView;
    EditText message_edit;
    Button send_btn;
    String client_id;
    CustomDialog progressBar;
    ApplicationController applicationController;
    LinearLayoutManager layoutManager2;
    Support_FriendListAdapter card_adapter;
    /**
     * Same list instance handed to each adapter built in get_support_notification.
     */
    private ArrayList<String> card_item = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_screen);
        applicationController = ApplicationController.getInstance();
        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");

        close_img = (ImageView) findViewById(R.id.close_img);
        attach_img = (ImageView) findViewById(R.id.attach_img);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        message_edit = (EditText) findViewById(R.id.message_edit);
        send_btn = (Button) findViewById(R.id.send_btn);

        // Vertical and not reversed: index 0 sits at the top, so the newest entry is reached by
        // scrolling to the last position.
        layoutManager2 = new LinearLayoutManager(Support_screen.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a message of only spaces counts as empty and is not sent; the
                // text sent is the trimmed version.
                String message = message_edit.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(Support_screen.this, "Please enter a message", Toast.LENGTH_SHORT).show();
                } else if (checkConnection()) {
                    save_contact_message(message);
                } else {
                    Toast.makeText(Support_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        attach_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
            }
        });

        // The dialog is shown only for this first load; get_support_notification dismisses it in
        // either callback.
        if (checkConnection()) {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            get_support_notification();
        } else {
            Toast.makeText(Support_screen.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkConnection() {
        Log.e("eeee", "Eeeeeeeeeeeee" + ConnectivityReceiver.isConnected());
        return ConnectivityReceiver.isConnected();
    }

    private void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    private void get_support_notification() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/support_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so a malformed reply cannot leave the dialog
                        // up; reloads after a text send never showed it, and dismissProgress skips
                        // a hidden dialog.
                        dismissProgress();
                        try {
                            JSONArray arr = new JSONArray(response);
                            // Five parallel arrays of the reply's length, where index i of each
                            // holds the matching field of element i; every element must have all
                            // five keys or getString throws and the old adapter stays. Example: a
                            // three-item reply gives arrays of length 3 and a scroll to position
                            // 2.
                            String[] date = new String[arr.length()];
                            String[] message = new String[arr.length()];
                            String[] name = new String[arr.length()];
                            String[] type = new String[arr.length()];
                            String[] image = new String[arr.length()];
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                date[i] = obj.getString("date");
                                message[i] = obj.getString("message");
                                name[i] = obj.getString("name");
                                type[i] = obj.getString("type");
                                image[i] = obj.getString("image");
                            }
                            // A new adapter is built on every load rather than updating the old
                            // one, so the list always shows the thread exactly as the server
                            // returned it.
                            card_adapter = new Support_FriendListAdapter(card_item, date, message, name, type, image, Support_screen.this);
                            recyclerView.setAdapter(card_adapter);
                            // An empty thread builds an adapter with no rows and skips scrolling,
                            // since there is no last position to reach.
                            if (date.length > 0) {
                                recyclerView.scrollToPosition(date.length - 1);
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
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    private void save_contact_message(final String message) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://chatapp.example/apis/save_contact_message.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Sending shows no dialog; the input is cleared only after the server
                        // reports "1", so a refused send keeps the typed text for another try.
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                message_edit.setText("");
                                get_support_notification();
                            } else {
                                Toast.makeText(Support_screen.this, jObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors leave the text in the box and show this toast; a server
                        // refusal instead shows its error_msg.
                        Toast.makeText(Support_screen.this, "Message not sent, please try again later !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", client_id);
                params.put("message", message);
                return params;
            }
        };
        applicationController.addToRequestQueue(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without a message.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri selectedFileUri = data.getData();
            String selectedFilePath = Filepath.getPath(Support_screen.this, selectedFileUri);
            // A null path from Filepath.getPath, or one that is not an existing regular file,
            // shows File Not Found; picks made while offline are dropped without a toast.
            if (selectedFilePath == null || !new File(selectedFilePath).isFile()) {
                Toast.makeText(this, "File Not Found", Toast.LENGTH_SHORT).show();
            } else if (checkConnection()) {
                send_image(new File(selectedFilePath));
            }
        }
    }

    /**
     * Reads the image into a multipart body before showing the dialog, so an IOException returns
     * with only a toast. client_id goes in the query string because the overridden getBody
     * replaces Volley's encoding of getParams.
     */
    private void send_image(File file) {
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
                "https://chatapp.example/apis/support_notification_image.php?client_id=" + client_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // A "1" reply reloads the thread from the server; the dialog was
                            // already dismissed at the top of this callback.
                            if (jObject.getString("error").equalsIgnoreCase("1")) {
                                get_support_notification();
                            } else {
                                Toast.makeText(Support_screen.this, "File Upload Failed please try again later !", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(Support_screen.this, "File Upload Failed please try again later !", Toast.LENGTH_SHORT).show();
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
