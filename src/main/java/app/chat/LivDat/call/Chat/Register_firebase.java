/*
 * Checks whether a fixed username key already exists under a test node of a Firebase Realtime
 * Database, and pushes a new entry if it does not. A tap on the submit button sends a Volley GET
 * to the database's REST endpoint for that node. The response listener then decides, from the
 * returned JSON text, whether to write through the Firebase client or report a duplicate. The
 * request queue is shared across taps and torn down in onDestroy.
 */
package app.chat.LivDat.call.Chat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.Firebase;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_firebase extends BaseActivity {
    Button submit;
    RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_firebase);

        submit = (Button) findViewById(R.id.submit);
        // The Firebase client needs the Android context set before any Firebase reference is
        // built, as the response listener does later.
        Firebase.setAndroidContext(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending .json to the node path makes the REST API return the node's contents
                // as JSON text. For a node that does not exist, the body is the literal string
                // "null".
                StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, "https://your-project-id.firebaseio.com/test.json",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                Firebase reference = new Firebase("https://your-project-id.firebaseio.com/test");

                                // An absent test node arrives as the text "null", so the username
                                // is free and is pushed at once without parsing.
                                if (s.equals("null")) {
                                    reference.child("jordan").push().setValue("username");
                                    Toast.makeText(Register_firebase.this, "registration successfulss", Toast.LENGTH_LONG).show();
                                } else {
                                    try {
                                        JSONObject obj = new JSONObject(s);
                                        Log.e("vale of obj", String.valueOf(obj));
                                        // An existing node is parsed as an object, and the
                                        // username counts as taken only if that key is among its
                                        // children.
                                        if (!obj.has("jordan")) {

                                            reference.child("jordan").push().setValue("username");
                                            Toast.makeText(Register_firebase.this, "registration successful", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(Register_firebase.this, "username already exists", Toast.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        // A body that is not a JSON object lands here: only a
                                        // stack trace is printed and the user sees no message.
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network errors are printed and reported to the user.
                        System.out.println("" + volleyError);
                        Toast.makeText(Register_firebase.this, "registration failed", Toast.LENGTH_LONG).show();
                    }
                });

                // The queue is created on the first tap and reused on later taps; onDestroy clears
                // it again.
                if (rQueue == null) {
                    rQueue = Volley.newRequestQueue(Register_firebase.this);
                }
                rQueue.add(stringRequest);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super.onDestroy halts its dispatcher threads, and nulling the
        // field lets a later tap build a fresh queue.
        if (rQueue != null) {
            rQueue.stop();
            rQueue = null;
        }
        super.onDestroy();
    }
}
