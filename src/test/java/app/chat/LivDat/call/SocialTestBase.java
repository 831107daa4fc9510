package app.chat.LivDat.call;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;

/** Helpers of the presence, dashboard, friends and push tests (areas 3, 4, 5, 15). */
public abstract class SocialTestBase extends AppTest {

    /** Screens of earlier tests stay registered with the process-wide LocalBroadcastManager; start afresh. */
    @Before
    public void freshLocalBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Moves the paused main looper's clock on, running the delayed messages that fall due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
