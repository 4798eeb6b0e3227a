// Stand-in for youth banner's Transformer under its obfuscated name: page animations for the banner.
// Only the one the app uses is held; which animation b names is not known from the app, so it is
// the accordion one.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.AccordionTransformer;

public class e {
    public static Class<? extends ViewPager.PageTransformer> b = AccordionTransformer.class;
}
