// Stand-in for RxBinding 2's RxView under its obfuscated name: clicks(View) as an io.reactivex.w.
package com.jakewharton.rxbinding2.a;

import android.view.View;

import io.reactivex.w;
import io.reactivex.x;
import io.reactivex.y;

public class o {

    private static final Object CLICK = new Object();

    /** clicks: one item per click on the view (the view's click listener is replaced). */
    public static w<Object> d(final View view) {
        return w.a(new y<Object>() {
            @Override
            public void a(final x<Object> emitter) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emitter.a(CLICK);
                    }
                });
            }
        });
    }
}
