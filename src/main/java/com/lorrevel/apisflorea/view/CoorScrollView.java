package com.lorrevel.apisflorea.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's scroll view; it tells whether its content is scrolled to the very end.
 */
public class CoorScrollView extends UserDefineScrollView {

    public CoorScrollView(Context context) {
        super(context);
    }

    public CoorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the bottom of the only child is in view (also when the child is shorter than this view). */
    public boolean isScrolledToBottom() {
        return getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
