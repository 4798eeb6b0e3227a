package com.lorrevel.apisflorea.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.ClientApplication;

/**
 * Builds the text of one comment line: the prefix ("name：" or "replier回复commenter：") followed by
 * the content (when there is one), with the names in the prefix coloured.
 */
public class CommentTextBuilder {

    private static CommentTextBuilder instance;

    public static CommentTextBuilder getInstance() {
        if (instance == null) {
            instance = new CommentTextBuilder();
        }
        return instance;
    }

    public CharSequence build(Context context, String prefix, String content, TextView tv, String replyName,
                              String commentName, int commentMId, int replyMId, int position) {
        return build(context, prefix, content, tv, replyName, commentName, commentMId, replyMId, position,
                ClientApplication.getInstance());
    }

    public CharSequence build(Context context, String prefix, String content, TextView tv, String replyName,
                              String commentName, int commentMId, int replyMId, int position, ClientApplication app) {
        SpannableStringBuilder text = new SpannableStringBuilder(prefix);
        int color = ContextCompat.getColor(context, R.color.views_comment_name);
        colorName(text, replyName, color);
        colorName(text, commentName, color);
        if (content != null) {
            text.append(content);
        }
        return text;
    }

    /** Colours the first place where name stands in the prefix; a name not in it is left alone. */
    private void colorName(SpannableStringBuilder text, String name, int color) {
        int start = name == null || name.isEmpty() ? -1 : text.toString().indexOf(name);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
