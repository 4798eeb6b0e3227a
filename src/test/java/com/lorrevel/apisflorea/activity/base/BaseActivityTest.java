package com.lorrevel.apisflorea.activity.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.UserLogins;
import com.lorrevel.apisflorea.model.cache.UserCache;
import com.lorrevel.apisflorea.util.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        StringBuilder log = new StringBuilder();

        @Override protected boolean isRegisterEventBus() { return true; }
        @Override protected void receiveEvent(EventMessage event) { log.append("event").append(event.getCode()).append(event.getData()); }
        public void widgetClick(View v) { log.append("widget "); }
        public void initWidget() { log.append("init "); setContentLayout(android.R.layout.simple_list_item_1); setTitle("关于我们"); }
        public void bindListener() { log.append("bind "); }
        public void initColor() { log.append("color "); setColorId(R.color.core_title_bg); }
        public void btnleftOnclick() { log.append("left "); }
        public void btnrightOnclick() { log.append("right "); }
    }

    @Test
    public void titleBarContentEventsAndTokenCheck() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertSame(screen, BaseActivity.getInstance());
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.base_content)).getChildCount());
        screen.findViewById(R.id.base_title_left).performClick();
        screen.findViewById(R.id.base_title_right).performClick();
        screen.onClick(new View(screen));
        assertEquals("init bind color left right widget ", screen.log.toString());

        EventBus.getDefault().post(new EventMessage<>(5592405, "x"));
        assertTrue(screen.log.toString().endsWith("event5592405x"));

        screen.hideTitleMainView();
        assertEquals(View.GONE, screen.findViewById(R.id.base_title_main).getVisibility());

        UserCache.save("5", "t", 1, "{\"mId\":\"5\"}");
        ClientApplication.mainUser = new UserLogins();
        screen.checkToken();
        assertNull(ClientApplication.mainUser);
        assertNull(UserCache.getJson());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lorrevel.apisflorea.activity.activity.my.LoginActivity", next.getComponent().getClassName());

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
