package app.chat.LivDat.call.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.chat.LivDat.call.AppTest;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends AppTest {

    @Test
    public void missingPreferenceReadsAsTheEmptyLiteralAndRemoveclearEmptiesAll() {
        // assertSame requires the very instance of the empty literal, so an equal but freshly
        // built empty string would fail this check and each later one.
        assertSame("", SharedPreferencesHelper.getKey(app, "KEY_never_set"));
        SharedPreferencesHelper.putKey(app, "KEY_coins", "40");
        SharedPreferencesHelper.putKey(app, "KEY_name", null);
        assertEquals("40", SharedPreferencesHelper.getKey(app.getApplicationContext(), "KEY_coins"));
        assertSame("", SharedPreferencesHelper.getKey(app, "KEY_name"));
        SharedPreferencesHelper.removeKey(app, "KEY_coins");
        assertSame("", SharedPreferencesHelper.getKey(app, "KEY_coins"));
        SharedPreferencesHelper.putKey(app, "KEY_coins", "40");
        SharedPreferencesHelper.removeclear(app);
        assertSame("", SharedPreferencesHelper.getKey(app, "KEY_coins"));
    }

    @Test
    public void requestToAWrittenHostReachesTheBackendOnThisMachine() throws Exception {
        final String id = Backend.addUser("rita", "female", "India", 75);
        final String[] reply = new String[1];
        // The test passes only if this request, sent to a host that never resolves, is still
        // answered by Backend; getParams sends the new user's id as client_id.
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://never-resolves.example/apis/get_user_coins.php",
                response -> reply[0] = response, error -> reply[0] = "error " + error) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", id);
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
        // Both listeners fill reply[0], so the wait also ends on a network error, and the next
        // assertion then fails with that error text as its message.
        idleUntil("the coins reply", () -> reply[0] != null);
        assertTrue(reply[0], reply[0].startsWith("{"));
        assertEquals("75", new JSONObject(reply[0]).getString("coins"));
        assertEquals("http://127.0.0.1:", Backend.baseUrl().substring(0, 17));
    }
}
