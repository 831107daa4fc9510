/*
 * Stand-in for the streaming SDK (com.veldano.streaming.view.R5VideoView): a plain view that keeps
 * the stream attached to it; it renders no video.
 */
package com.veldano.streaming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.veldano.streaming.R5Stream;

public class R5VideoView extends FrameLayout {

    private R5Stream stream;
    private boolean showDebug;

    public R5VideoView(Context context) {
        super(context);
    }

    public R5VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachStream(R5Stream stream) {
        this.stream = stream;
    }

    public void showDebugView(boolean show) {
        this.showDebug = show;
    }
}
