/*
 * Subclass of PtrClassicFrameLayout that adds no behaviour of its own. Both constructors only pass
 * through to the parent, and the second one serves inflation from XML.
 */
package com.lorrevel.apisflorea.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The home page's pull-to-refresh frame.
 */
public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
