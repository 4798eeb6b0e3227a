/*
 * Binds three message rows (like, comment and follow) through WorkMessageAdapter and checks what
 * each row shows and where its taps lead. A tap on the reply control goes to the adapter's
 * listener. A tap on the avatar opens a profile screen, marked as the user's own when the
 * commenter id equals the logged-in user's id. A tap on the post block opens the post's details
 * screen. The logged-in user is a static field on ClientApplication, set for this test and cleared
 * at its end.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.activity.workcircle.WorkDetailsActivity;
import com.lorrevel.apisflorea.activity.activity.workcircle.WorkSingerPeopleMessageActivity;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.UserLogins;
import com.lorrevel.apisflorea.model.WorkMesageAllInfo;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile's message rows by type (like, comment, follow) and their three taps. */
@RunWith(RobolectricTestRunner.class)
public class WorkMessageAdapterTest {

    /**
     * Builds a row of the given type with fixed texts. commentMId and dynamicId are the values the
     * taps must pass on.
     */
    static WorkMesageAllInfo.WorkMesageAllList item(int type, int commentMId, int dynamicId) {
        WorkMesageAllInfo.WorkMesageAllList item = new WorkMesageAllInfo.WorkMesageAllList();
        item.type = type;
        item.workName = "小王";
        item.dynamicContent = "今天入职了";
        item.commentName = "阿强";
        item.commentContent = "恭喜";
        item.commentMId = commentMId;
        item.dynamicId = dynamicId;
        return item;
    }

    @Test
    public void rowsByTypeAndTheirTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        List<WorkMesageAllInfo.WorkMesageAllList> items = Arrays.asList(item(1, 1, 7), item(2, 3, 8), item(3, 3, 9));
        items.get(2).dynamicContent = null; // a follow has no post
        // The adapter compares commentMId with this static user id, so it is set before binding
        // and cleared at the end of the test.
        ClientApplication.mainUser = new UserLogins();
        ClientApplication.mainUser.mId = "1";
        WorkMessageAdapter adapter = new WorkMessageAdapter(rv, items, (ClientApplication) activity.getApplication());
        List<Object> replies = new ArrayList<>();
        // The listener records its four arguments in order, so one reply tap can be checked
        // against a single list.
        adapter.setListener((position, workName, commentMId, dynamicId) -> replies.addAll(Arrays.asList(position, workName, commentMId, dynamicId)));
        View[] rows = new View[3];
        // Each row gets its own holder, so all three stay bound for the taps that come after.
        for (int i = 0; i < 3; i++) {
            RecyclerViewHolder holder = adapter.onCreateViewHolder(rv, 0);
            adapter.onBindViewHolder(holder, i);
            rows[i] = holder.getItemView();
        }
        // like: the post excerpt shows in the grey block
        assertEquals("赞了", ((TextView) rows[0].findViewById(R.id.id_work_dianzan_tv)).getText().toString());
        assertEquals(View.GONE, rows[0].findViewById(R.id.id_work_content_tv).getVisibility());
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.id_work_content_ll).getVisibility());
        assertEquals("小王：今天入职了", ((TextView) rows[0].findViewById(R.id.id_work_content_ll).findViewById(R.id.id_work_one_content_tv)).getText().toString());
        // comment: its text outside the block, the reply control visible
        assertEquals("恭喜", ((TextView) rows[1].findViewById(R.id.id_work_content_tv)).getText().toString());
        // Finding nothing inside the block proves that the comment text lies outside it.
        assertEquals(null, rows[1].findViewById(R.id.id_work_content_ll).findViewById(R.id.id_work_content_tv));
        assertEquals("回复", ((TextView) rows[1].findViewById(R.id.id_ask_tv)).getText().toString());
        assertEquals(View.GONE, rows[1].findViewById(R.id.id_work_dianzan_tv).getVisibility());
        assertTrue(((TextView) rows[1].findViewById(R.id.id_work_one_content_tv)).getText().toString().contains("今天入职了"));
        // follow
        assertEquals("关注了你", ((TextView) rows[2].findViewById(R.id.id_work_dianzan_tv)).getText().toString());
        assertEquals(View.GONE, rows[2].findViewById(R.id.id_work_content_ll).getVisibility());
        // a row that showed a like, bound again to the comment, shows the reply control
        RecyclerViewHolder recycled = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(View.VISIBLE, recycled.getItemView().findViewById(R.id.id_ask_tv).getVisibility());

        rows[1].findViewById(R.id.id_ask_tv).performClick();
        assertEquals(Arrays.asList(1, "小王", 3, 8), replies);

        for (int i = 0; i < 2; i++) {
            // Row 0's commentMId 1 equals the user id "1", so its tap must say "my"; row 1's
            // commentMId 3 must say "other". The profile id is the commentMId in both cases.
            rows[i].findViewById(R.id.id_work_head_iv).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own tap.
            Intent head = shadowOf(activity).getNextStartedActivity();
            assertEquals(WorkSingerPeopleMessageActivity.class.getName(), head.getComponent().getClassName());
            assertEquals(i == 0 ? "my" : "other", head.getStringExtra("type"));
            assertEquals(i == 0 ? 1 : 3, head.getIntExtra("id", 0));
        }

        rows[1].findViewById(R.id.id_work_content_ll).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The details screen receives the post's dynamicId (8), not its commentMId.
        assertEquals(8, details.getIntExtra("id", 0));
        // The intent is replayed into a real WorkDetailsActivity to check that the screen reads
        // the id it was given.
        WorkDetailsActivity screen = Robolectric.buildActivity(WorkDetailsActivity.class, details).setup().get();
        assertEquals("id: 8", ((TextView) screen.findViewById(R.id.id_simple_content_tv)).getText().toString());
        ClientApplication.mainUser = null;
    }
}
