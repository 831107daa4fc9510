/*
 * Launches the app the way a device would: it resolves the launcher activity from the manifest,
 * opens it, and follows at most one started activity to the next screen. Once pending backend
 * replies are done, it prints that screen's class and visible texts and renders its decor view
 * into a PNG under target.
 */
package app.chat.LivDat.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: launches the manifest's launcher activity against the replacement backend, follows it to
 * the screen it opens, prints that screen's visible texts and writes a screenshot to target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // The launcher's class name from the manifest is loaded and narrowed to an Activity
        // subclass, so it can be opened like any other screen.
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = open(screen, launch.setClassName(app, launcher.activityInfo.name));
        System.out.println("launcher: " + screen.getName());
        Intent next = next(activity);
        // A launcher that starts no next screen is itself the screen reported.
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        idleUntilReplied();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // A decor view that was never laid out has zero size, so 480 by 800 is used instead to get
        // a drawable bitmap.
        Bitmap shot = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480, root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
