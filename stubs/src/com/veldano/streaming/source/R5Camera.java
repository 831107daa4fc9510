/*
 * Stand-in for the streaming SDK (com.veldano.streaming.source.R5Camera): the video source of a
 * publishing stream. It holds the android.hardware.Camera the screen opened (the screen starts,
 * stops and releases it) and the capture size; it is never configured, so nothing is encoded.
 */
package com.veldano.streaming.source;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class R5Camera extends R5VideoSource {

    private Camera camera;

    public R5Camera(Camera camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    protected void initSource() {
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder display) {
        try {
            camera.setPreviewDisplay(display);
        } catch (IOException e) {
            Log.e("R5Camera", "preview display: " + e.getMessage());
        }
    }

    @Override
    public void startEncoding() {
    }

    @Override
    public void stopEncoding() {
    }
}
