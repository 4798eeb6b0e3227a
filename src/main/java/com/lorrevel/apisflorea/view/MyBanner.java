/*
 * Subclass of the Banner widget that adds no behaviour. Its one constructor takes an attribute
 * set, for inflation from layout XML.
 */
package com.lorrevel.apisflorea.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The home page's banner.
 */
public class MyBanner extends Banner {

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
