/*
 * Shows a Camera's live preview on this SurfaceView. The view registers itself as its holder's
 * callback, starts the preview once the surface exists, and restarts it on each surface change.
 * refreshCamera can also swap in another Camera, and waits for a valid surface before starting it.
 */
package app.chat.LivDat.call.Dashboard;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private SurfaceHolder mHolder;
    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera(mCamera);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void refreshCamera(Camera camera) {
        // Before the surface is valid, the camera is only stored, and surfaceCreated starts it
        // later.
        if (mHolder.getSurface() == null || !mHolder.getSurface().isValid()) {
            setCamera(camera);
            return;
        }
        // The running preview is stopped before the display is set again. A failure is only
        // logged, so the new camera still starts.
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                Log.d(TAG, "stopPreview: " + e.getMessage());
            }
        }
        setCamera(camera);
        startPreview(mHolder);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    private void startPreview(SurfaceHolder holder) {
        // With no camera, nothing starts. Errors from setting the display or starting are logged,
        // and the preview stays off.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }
}
