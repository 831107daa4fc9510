/*
 * A ProgressBar that always uses the platform's large style and spins indeterminately, whether
 * built in code or inflated from layout XML.
 */
package app.chat.LivDat.call.Search.New_search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleLarge);
        setIndeterminate(true);
    }
}
