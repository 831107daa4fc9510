/*
 * Gives the broadcast tests three shared helpers. Before each test it registers a front camera, id
 * 0 at orientation 270. It builds the intent a live tile would launch from the broadcast's backend
 * record. It reads a room's broadcast chat, blocking until that read has arrived.
 */
package app.chat.LivDat.call.VeldaNoBroadcast;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Before;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.LivDat.call.AppTest;
import livdat.backend.Backend;

/** Shared by the broadcast tests: a front camera, the intent of a live tile, the broadcast chat. */
public abstract class BroadcastTest extends AppTest {

    @Before
    public void frontCamera() {
        camera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    /**
     * Registers camera info with Robolectric's ShadowCamera under this id, so code that asks
     * Camera.getCameraInfo for it sees this facing and orientation.
     */
    protected static void camera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The intent Boradcast_LiveListAdapter builds for the live tile of this broadcast. */
    protected Intent tile(Class<? extends Activity> screen, String broadId) {
        // Every extra except image comes from the broadcast record or its host's user record;
        // room_id is the broadcast's room_name, not its id.
        Map<String, String> b = Backend.broadcast(broadId);
        return new Intent(app, screen)
                .putExtra("room_id", b.get("room_name"))
                .putExtra("name", Backend.user(b.get("host")).get("username"))
                .putExtra("image", "")
                .putExtra("friend_id", b.get("host"))
                .putExtra("type", b.get("type"))
                .putExtra("broad_id", broadId)
                .putExtra("ratio_percentage", b.get("ratio_percentage"));
    }

    /** The messages of the room's broadcast chat in the realtime-database stand-in. */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> chat(String room) {
        final List<Map<String, Object>> out = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, since locals captured by
        // an inner class must be effectively final.
        final boolean[] done = {false};
        new Firebase("https://x.example/broadcast_chat/" + room).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Each child is one message, read as a raw Map and kept in the order
                    // getChildren yields.
                    out.add(child.getValue(Map.class));
                }
                done[0] = true;
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        // onCancelled never sets done, so after a cancelled read this condition stays false.
        idleUntil("the chat", () -> done[0]);
        return out;
    }
}
