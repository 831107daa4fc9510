/*
 * Plays the device's default ringtone in a loop and stops it, keeping at most one MediaPlayer
 * alive. A non-null mPlayer means a ringtone is playing: playRingtone then does nothing, and
 * stopRingtone releases the player and clears the field.
 */
package app.chat.LivDat.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

public class AudioPlayer {

    private static final String LOG_TAG = "AudioPlayer";

    private final Context mContext;
    private MediaPlayer mPlayer;

    public AudioPlayer(Context context) {
        // Holds the application context when there is one, falling back to the given context
        // otherwise.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void playRingtone() {
        if (mPlayer != null) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes skip playback. If the AudioManager is unavailable, the ringtone
        // plays anyway.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (ringtone == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setDataSource(mContext, ringtone);
            player.setLooping(true);
            // A synchronous prepare, so start can follow directly without a prepared listener.
            player.prepare();
            player.start();
            // Assigned only after start succeeds. On failure the player is released and mPlayer
            // stays null, so a later call can try again.
            mPlayer = player;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not play ringtone", e);
            player.release();
        }
    }

    public void stopRingtone() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.stop();
        } catch (IllegalStateException e) {
            Log.e(LOG_TAG, "Could not stop ringtone", e);
        }
        // Runs even when stop threw, so the next playRingtone starts with a fresh player.
        mPlayer.release();
        mPlayer = null;
    }
}
