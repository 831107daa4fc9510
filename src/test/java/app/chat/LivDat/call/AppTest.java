package app.chat.LivDat.call;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;
import livdat.backend.Backend;

/**
 * Shared by the tests: starts the replacement backend on 127.0.0.1 once, points the app's backend.url
 * setting at it, resets its state before each test, and waits on the main looper for replies.
 */
public abstract class AppTest {

    protected Context app;

    @Before
    public void startBackend() {
        System.setProperty("backend.url", Backend.start());
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.removeclear(app);
    }

    /** Idles the main looper until the condition holds, for at most twenty seconds. */
    protected static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception notYet) {
                // keep waiting
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /** Idles the main looper until every request sent through the app's Volley queue has had its reply handled. */
    protected static void idleUntilReplied() {
        idleUntil("the replies to the requests sent", () -> {
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Set<?> current = (Set<?>) field.get(ApplicationController.getInstance().getRequestQueue());
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /** Lets replies already on their way arrive, for the given real time. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Creates a registered user in the backend and stores the keys Otp_screen stores for it. */
    protected String signIn(String username, int coins) throws Exception {
        String id = Backend.addUser(username, "male", "India", coins);
        JSONObject u = new JSONObject(Backend.post("get_user_details", "client_id", id, "c_id", id));
        key("KEY_client_id", id);
        key("KEY_phone", Backend.user(id).get("mobile_number"));
        key("KEY_admin_message_count", "0");
        key("KEY_name", u.getString("client_name"));
        key("KEY_profile", "https://api.chatapp.example/images/" + u.getString("image"));
        key("KEY_USERNAME", u.getString("name"));
        key("KEY_dob", u.getString("dob"));
        key("KEY_gender", u.getString("gender"));
        key("KEY_country", u.getString("country"));
        key("KEY_coins", u.getString("coins"));
        key("KEY_diamonds", u.getString("diamonds"));
        key("KEY_ID", u.getString("id"));
        return id;
    }

    protected void key(String name, String value) {
        SharedPreferencesHelper.putKey(app, name, value);
    }

    protected String key(String name) {
        return SharedPreferencesHelper.getKey(app, name);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idleUntilReplied();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** The next screen the activity started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the activity has started a screen and returns its intent. */
    protected static Intent started(Activity from) {
        Intent[] got = new Intent[1];
        idleUntil("a started screen", () -> (got[0] = next(from)) != null);
        return got[0];
    }

    /** The view of a list row, laying the list out until the row exists. */
    protected static View row(final RecyclerView list, final int position) {
        idleUntil("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the visible TextViews (buttons included) under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
