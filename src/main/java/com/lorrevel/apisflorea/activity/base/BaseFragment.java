/*
 * Fragment base that keeps the Context it is attached to in context, for subclasses to use.
 */
package com.lorrevel.apisflorea.activity.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
