/*
 * Prefills two fields from the intent, and the save button sends their current text to the server.
 * Only a successful reply closes the screen and broadcasts the new values; a failure keeps the
 * edits and shows a toast. The save click reaches widgetClick through BaseActivity's onClick,
 * which checks the view id.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import android.view.View;
import android.widget.EditText;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.model.WorkMessageEventInfo;
import com.lorrevel.apisflorea.okhttp.HttpCallBackPost;
import com.lorrevel.apisflorea.okhttp.OkHttpUtilsPost;
import com.lorrevel.apisflorea.util.ToastUtils;
import com.lorrevel.apisflorea.util.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the work-circle name ("name") and signature ("autograph") it is handed. Saving sends them
 * with account/updateWorkCircleData.app and, once saved, posts event 1118481 so the profile
 * header shows them.
 */
public class WorkMessageActivity extends BaseActivity {

    EditText nameEt;
    EditText autographEt;

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.id_work_message_save_tv) {
            // Texts are sent as typed, empty strings included; nothing is trimmed or validated
            // here.
            saveMessage(nameEt.getText().toString(), autographEt.getText().toString());
        }
    }

    @Override
    public void initWidget() {
        setTitle(getString(R.string.work_message_title));
        setContentLayout(R.layout.activity_work_message_layout);
        nameEt = (EditText) findViewById(R.id.id_work_message_name_et);
        autographEt = (EditText) findViewById(R.id.id_work_message_autograph_et);
        // A missing extra leaves the field empty, since setText with null shows no text.
        nameEt.setText(getIntent().getStringExtra("name"));
        autographEt.setText(getIntent().getStringExtra("autograph"));
    }

    @Override
    public void bindListener() {
        // Registers the activity itself, so the click lands in BaseActivity.onClick and then in
        // widgetClick.
        findViewById(R.id.id_work_message_save_tv).setOnClickListener(this);
    }

    @Override
    public void initColor() {
    }

    @Override
    public void btnleftOnclick() {
        finish();
    }

    @Override
    public void btnrightOnclick() {
    }

    private void saveMessage(final String name, final String autograph) {
        Map<String, Object> pramsMap = new HashMap<>();
        // Requires a logged-in user whose mId is a decimal string; a null user or a non-numeric id
        // throws before any request is sent.
        pramsMap.put("mId", Integer.parseInt(application.mainUser.mId));
        pramsMap.put("workName", name);
        pramsMap.put("autograph", autograph);
        OkHttpUtilsPost.postByAction("account/updateWorkCircleData.app", pramsMap, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData info, String json) {
                super.onSuccess(info, json);
                WorkMessageEventInfo eventInfo = new WorkMessageEventInfo();
                // Uses the values captured at click time, not re-read from the fields, so edits
                // made while the request runs are not posted.
                eventInfo.people = name;
                eventInfo.qianming = autograph;
                EventBus.getDefault().post(new EventMessage<>(1118481, eventInfo));
                finish();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                ToastUtils.show(context, errCode);
            }
        });
    }
}
