package com.ec.ke.shen;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that always reports focus, so a single-line marquee keeps scrolling.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
