/*
 * ViewFlipper that shows notice titles one at a time, fading between them. setNotices rebuilds the
 * children, making each one a single-line TextView cut with an ellipsis at the end. The flipping
 * itself is started through ViewFlipper's own methods.
 */
package com.lorrevel.apisflorea.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.NoticeBean;

import java.util.List;

/**
 * The home notice ticker: one line per notice, turned every three seconds once flipping starts.
 */
public class NoticeView extends ViewFlipper {

    public NoticeView(Context context) {
        // Delegates so that both constructors set the same interval and animations.
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /** Replaces the lines with one per notice, in list order. */
    public void setNotices(List<NoticeBean> notices) {
        // Old lines are removed first so that repeated calls don't stack. A null list throws in
        // the loop below.
        removeAllViews();
        for (NoticeBean notice : notices) {
            TextView line = new TextView(getContext());
            line.setText(notice.title);
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTextColor(ContextCompat.getColor(getContext(), R.color.views_text_dark));
            addView(line);
        }
    }
}
