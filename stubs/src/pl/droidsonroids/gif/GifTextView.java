/*
 * Stand-in for pl.droidsonroids.gif.GifTextView (the GIF library decodes natively, which can't run
 * here): a plain TextView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GifTextView extends TextView {

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
