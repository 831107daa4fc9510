/*
 * Stand-in for com.scwang.wave.MultiWaveHeader (not served by any registry): a plain view that draws
 * two still waves along its bottom once started.
 */
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MultiWaveHeader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean started;

    public MultiWaveHeader(Context context) {
        super(context);
    }

    /**
     * Passes the attributes only to View, so XML wave settings such as colours are ignored, unlike
     * the library, which reads them.
     */
    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        drawWave(canvas, 0x55FFFFFF, 0f, 0.30f);
        drawWave(canvas, 0x88FFFFFF, (float) Math.PI / 2, 0.20f);
    }

    private void drawWave(Canvas canvas, int color, float phase, float amplitude) {
        int width = getWidth();
        int height = getHeight();
        float base = height * 0.75f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, base + (float) Math.sin(phase + 2 * Math.PI * x / width) * height * amplitude / 2);
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
