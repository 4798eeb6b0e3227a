package com.lorrevel.apisflorea.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;

/**
 * Bottom popup to change the cover picture: a title, the choose-cover button (talkbtn_photo) and a
 * cancel button. Both buttons report their click to the listener the caller hands in.
 */
public class CoverSelectPopup extends PopupWindow {

    public CoverSelectPopup(Activity context, View.OnClickListener itemsOnClick, String title) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cover_select_layout, null);
        ((TextView) view.findViewById(R.id.pop_cover_title_tv)).setText(title);
        view.findViewById(R.id.talkbtn_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.talkbtn_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
