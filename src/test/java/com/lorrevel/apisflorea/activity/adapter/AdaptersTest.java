/*
 * Drives the list and grid adapters directly, with no screen around them, by inflating rows
 * against a shared RecyclerView or FrameLayout parent and reading the bound views by id. Model
 * items are built by reflection from name-value pairs. Job items all share one fixed set of texts,
 * so a single assertion helper can check every job row layout. The tests cover job rows (badges,
 * wage units, labels, side pictures and recycling), grid cell sizing, work-circle and comment
 * rows, and photo rows loaded from a real PNG file.
 */
package com.lorrevel.apisflorea.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.apisflorea.Backend;
import com.lorrevel.apisflorea.Pictures;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.activity.workcircle.WorkDynamicAdapter;
import com.lorrevel.apisflorea.activity.adapter.home.HomeAdapter;
import com.lorrevel.apisflorea.activity.adapter.home.HomeShopAdapter;
import com.lorrevel.apisflorea.activity.adapter.home.HomeTrueAdapter;
import com.lorrevel.apisflorea.activity.adapter.job.HotJobAdapter;
import com.lorrevel.apisflorea.activity.adapter.message.MessageImageAdapter;
import com.lorrevel.apisflorea.activity.adapter.workcircle.*;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.*;
import com.lorrevel.apisflorea.util.DateFormatUtil;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Each adapter binds its items into its real row layout. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Every adapter under test is built on this application context; the fields are created anew
     * for each test instance.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final RecyclerView rv = new RecyclerView(ctx);
    private final FrameLayout parent = new FrameLayout(ctx);

    {
        // Runs for every test instance before any test method, so rows created with rv as their
        // parent always find a layout manager on it.
        rv.setLayoutManager(new LinearLayoutManager(ctx));
    }

    /** Sets public fields by name, e.g. fill(new X(), "jobName", "保安"). */
    private static <T> T fill(T o, Object... kv) throws Exception {
        // getField finds public fields only, including inherited ones; an unknown name throws
        // NoSuchFieldException, and an odd-length kv throws ArrayIndexOutOfBoundsException.
        // Field.set unwraps boxed values, so an Integer can fill an int field.
        for (int i = 0; i < kv.length; i += 2) o.getClass().getField((String) kv[i]).set(o, kv[i + 1]);
        return o;
    }

    /** A job row item (hotlist or WorkCompanyJobList) with the given branch inputs. */
    private static <T> T job(T o, int popularity, int paymentType, String treatment, String picA, String picB) throws Exception {
        // These fixed values are the ones assertJobRow expects. Only the popularity, paymentType,
        // treatment and picture arguments vary from call to call.
        return fill(o, "jobName", "保安", "hireNum", 5, "issueTimeCh", "2026-12-01 09:00", "browseNum", 12,
                "wage", "150", "paymentTypeCh", "日结", "workTypeCh", "兼职", "popularity", popularity,
                "paymentType", paymentType, "treatment", treatment, "picturea", picA, "pictureb", picB);
    }

    /**
     * Goes through the adapter's public createViewHolder and bindViewHolder, which call its
     * onCreate and onBind hooks. View type 0 is passed for every row.
     */
    private View row(RecyclerView.Adapter<RecyclerViewHolder> adapter, int position) {
        RecyclerViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return holder.getItemView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, as recorded by
     * Robolectric's drawable shadow. The badge and selection checks compare this id against
     * R.drawable values.
     */
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What every job row shows, its badge (0: none), wage unit, treatment labels and side pictures. */
    private static void assertJobRow(View row, int badge, String unit, String labels, boolean picA, boolean picB) {
        // The wage is split over two views, a number view and a unit view, and they are joined
        // here. For example, "150" followed by the unit "元/月" must read as one field.
        assertEquals("保安|5|发布日期：2026-12-01|浏览量：12次|150" + unit + "|日结|兼职",
                String.join("|", text(row, R.id.id_home_list_content_tv), text(row, R.id.id_home_list_people_tv_),
                        text(row, R.id.id_home_list_date_tv), text(row, R.id.id_home_list_Num_tv),
                        text(row, R.id.id_home_list_pice_tv) + text(row, R.id.id_home_list_pice_2_tv),
                        text(row, R.id.id_home_lidpst_price_tv_), text(row, R.id.id_home_lidpst_jianzhi_tv)));
        // A badge of 0 means the badge view must be hidden. Any other value must be the shown
        // drawable.
        assertEquals(badge != 0, shown(row, R.id.id_home_left_top_iv));
        if (badge != 0) assertEquals(badge, image(row, R.id.id_home_left_top_iv));
        StringBuilder s = new StringBuilder();
        // Collects only the visible label views, each one followed by ';'. A row that shows two
        // treatments therefore yields "包吃;包住;", and a row with no labels yields "".
        for (int id : new int[]{R.id.id_home_list_people_tv, R.id.id_home_list_people_2_tv, R.id.id_home_list_people_3_tv}) {
            if (shown(row, id)) s.append(text(row, id)).append(';');
        }
        assertEquals(labels, s.toString());
        // String.split drops trailing empty strings, so "包吃;包住;五险;" splits into 3 parts and the
        // fourth label block must show. "包吃;" and "" split into 1 part each, so the block stays
        // hidden.
        assertEquals(labels.split(";").length == 3, shown(row, R.id.id_home_list_people_4_ll));
        assertEquals(picA, shown(row, R.id.id_iv2));
        assertEquals(picB, shown(row, R.id.id_iv1));
    }

    @Test
    public void jobRowsShowBadgesUnitsAndTreatments() throws Exception {
        // The first item expects popularity 2 to give the rezhao badge and paymentType 2 to give a
        // monthly unit. The second item expects popularity 0 to give no badge and paymentType 0 to
        // give an hourly unit. A treatment of ";" yields no labels.
        HomeAdapter home = new HomeAdapter(ctx, new ArrayList<>(Arrays.asList(
                job(new HotInfo.hotlist(), 2, 2, "包吃;包住", null, null),
                job(new HotInfo.hotlist(), 0, 0, ";", null, null))));
        assertJobRow(home.getView(0, null, parent), R.drawable.rezhao, "元/月", "包吃;包住;", false, false);
        assertJobRow(home.getView(1, null, parent), 0, "元/时", "", false, false);
        // A null item list must count as empty, not throw.
        assertEquals(0, new HomeAdapter(ctx, null).getCount());

        // Popularity 1 expects the jiping badge and paymentType 1 a daily unit. Popularity 3
        // expects the tuijian badge.
        HomeTrueAdapter homeTrue = new HomeTrueAdapter(ctx, new ArrayList<>(Arrays.asList(
                job(new HotInfo.hotlist(), 1, 1, "包吃;包住;五险", null, null),
                job(new HotInfo.hotlist(), 3, 2, "包吃", null, null))));
        View first = homeTrue.getView(0, null, parent);
        assertJobRow(first, R.drawable.jiping, "元/日", "包吃;包住;五险;", false, false);
        // A recycled row is bound again with every optional view reset.
        assertSame(first, homeTrue.getView(1, first, parent));
        assertJobRow(first, R.drawable.tuijian, "元/月", "包吃;", false, false);

        HotJobAdapter hot = new HotJobAdapter(rv, Collections.singletonList(
                job(new HotInfo.hotlist(), 3, 2, "包吃", "", null)));
        // Passing picA and leaving picB null expects only the id_iv2 side picture to show.
        assertJobRow(row(hot, 0), R.drawable.tuijian, "元/月", "包吃;", true, false);

        // WorkCompanyJobAdapter writes the payment type and the work type into their own views.
        WorkCompanyJobAdapter company = new WorkCompanyJobAdapter(rv, Collections.singletonList(
                job(new WorkCompanyDetailsInfo.WorkCompanyJobList(), 0, 1, ";", null, "")));
        // Here only pictureb is passed, so only id_iv1 shows.
        assertJobRow(row(company, 0), 0, "元/日", "", false, true);
    }

    @Test
    public void recycledJobRowsDropTheLastJobsLabelsAndDate() throws Exception {
        // A row that showed three labels and a date is bound again to a job with neither.
        ArrayList<HotInfo.hotlist> items = new ArrayList<>(Arrays.asList(job(new HotInfo.hotlist(), 0, 0, "包吃;包住;五险", null, null),
                fill(job(new HotInfo.hotlist(), 0, 0, null, null, null), "issueTimeCh", null)));
        HomeAdapter home = new HomeAdapter(ctx, items);
        HomeTrueAdapter homeTrue = new HomeTrueAdapter(ctx, items);
        HotJobAdapter hot = new HotJobAdapter(rv, items);
        RecyclerViewHolder holder = hot.createViewHolder(rv, 0);
        hot.bindViewHolder(holder, 0);
        hot.bindViewHolder(holder, 1);
        WorkCompanyJobAdapter company = new WorkCompanyJobAdapter(rv, Arrays.asList(
                job(new WorkCompanyDetailsInfo.WorkCompanyJobList(), 0, 0, "包吃;包住;五险", null, null),
                fill(job(new WorkCompanyDetailsInfo.WorkCompanyJobList(), 0, 0, null, null, null), "issueTimeCh", null)));
        RecyclerViewHolder companyHolder = company.createViewHolder(rv, 0);
        company.bindViewHolder(companyHolder, 0);
        company.bindViewHolder(companyHolder, 1);
        // Each adapter is checked on its own recycled row: a convertView passed back to getView
        // for the two list adapters, and one holder bound twice for the two RecyclerView adapters.
        for (View row : new View[]{home.getView(1, home.getView(0, null, parent), parent),
                homeTrue.getView(1, homeTrue.getView(0, null, parent), parent), holder.getItemView(), companyHolder.getItemView()}) {
            assertEquals("", text(row, R.id.id_home_list_date_tv));
            for (int id : new int[]{R.id.id_home_list_people_tv, R.id.id_home_list_people_2_tv, R.id.id_home_list_people_3_tv,
                    R.id.id_home_list_people_4_ll}) {
                // The fourth label block is included, since the first binding showed three labels
                // and made it visible.
                assertEquals(View.GONE, row.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void jobRowWithSidePicturesReadsOneLineEachAt360dp() throws Exception {
        // The longest realistic values are used, with all three labels and both side pictures
        // shown, so that the narrowest texts are tested.
        HotInfo.hotlist item = fill(job(new HotInfo.hotlist(), 3, 2, "包吃;包住;五险一金", "", ""),
                "hireNum", 50, "browseNum", 1280, "wage", "4500", "paymentTypeCh", "月薪", "workTypeCh", "全职");
        View row = new HomeAdapter(ctx, new ArrayList<>(Collections.singletonList(item))).getView(0, null, parent);
        // 360dp is converted to pixels with the configured density before the row is measured at
        // exactly that width, with height unbounded.
        int width = Math.round(360 * ctx.getResources().getDisplayMetrics().density);
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // getLineCount depends on a text layout, so the row is laid out after it is measured.
        row.layout(0, 0, width, row.getMeasuredHeight());
        for (int id : new int[]{R.id.id_home_list_pice_tv, R.id.id_home_list_pice_2_tv, R.id.id_home_list_people_tv,
                R.id.id_home_list_people_2_tv, R.id.id_home_list_people_3_tv, R.id.id_home_lidpst_price_tv_,
                R.id.id_home_lidpst_jianzhi_tv, R.id.id_home_list_name_tv, R.id.id_home_list_people_tv_,
                R.id.id_home_list_date_tv, R.id.id_home_list_Num_tv}) {
            assertEquals(text(row, id), 1, ((TextView) row.findViewById(id)).getLineCount());
        }
    }

    @Test
    public void gridCellsTakeTheirShareOfTheWidth() throws Exception {
        // HomeShopAdapter takes the parent width (1000) as its second argument and divides it
        // between cells.
        View shop = new HomeShopAdapter(ctx, 1000, new ArrayList<>(Collections.singletonList(fill(
                new ShoplistInfo.HomegoodsList.ShopList(), "goodsName", "保温杯", "convertIntegral", 120))))
                .getView(0, null, parent);
        assertEquals("保温杯|120积分", text(shop, R.id.id_shop_content_tv) + "|" + text(shop, R.id.id_shop_integry_tv));
        // Half the width per cell; the picture is 0.8 of (1000 - 2 * 10dp) / 2 high.
        assertEquals(500, shop.getLayoutParams().width);
        // (1000 - 20) / 2 = 490, and 490 * 0.8 = 392. This matches the existing comment only when
        // 10dp is 10px, that is, at density 1.
        assertEquals(392, shop.findViewById(R.id.iv_tupian).getLayoutParams().height);

        View image = new MessageImageAdapter(ctx, 900, new ArrayList<>(Collections.singletonList("")))
                .getView(0, null, parent);
        // A width of 900 split into three cells gives 300 per cell.
        assertEquals(300, image.getLayoutParams().width);
        assertEquals(293, image.findViewById(R.id.iv_tupian).getLayoutParams().height);
        assertEquals(80, row(new WorkHotImageAdapter(rv, Collections.singletonList("")), 0)
                .findViewById(R.id.iv).getLayoutParams().height);
    }

    @Test
    public void workCircleRowsShowTheirTexts() throws Exception {
        Object company = fill(new WorkCompanyDetailsInfo.WorkCompanyDynamicList.ComList(), "companyName", "蜂巢科技");
        // The second post has an empty company list, and the company view must then show "".
        WorkDynamicAdapter dynamic = new WorkDynamicAdapter(rv, Arrays.asList(
                fill(new WorkCompanyDetailsInfo.WorkCompanyDynamicList(), "workName", "小王", "createTime", 1700000000000L,
                        "comList", Collections.singletonList(company), "dynamicContent", "招人啦"),
                fill(new WorkCompanyDetailsInfo.WorkCompanyDynamicList(), "workName", "小李",
                        "comList", new ArrayList<>(), "dynamicContent", "在吗")));
        View d = row(dynamic, 0);
        // The time view is compared with DateFormatUtil's own output, so the test does not depend
        // on the time zone or the format pattern.
        assertEquals("小王|" + DateFormatUtil.format(1700000000000L) + "|蜂巢科技|招人啦", String.join("|",
                text(d, R.id.id_work_name_tv), text(d, R.id.id_work_time_tv), text(d, R.id.id_work_company_tv),
                text(d, R.id.id_work_content_tv)));
        assertEquals("", text(row(dynamic, 1), R.id.id_work_company_tv));

        assertEquals("焊工", text(row(new WorkKeySearchAdapter(rv, Collections.singletonList(
                fill(new WorkKeyInfo(), "keyWord", "焊工"))), 0), R.id.tv));
        assertEquals("电工", text(row(new WorkSearchHistoryAdapter(rv, Arrays.asList("焊工", "电工")), 1), R.id.tv));
    }

    @Test
    public void commentsShowByType() throws Exception {
        Object[] comment = {"commentName", "张三", "replyName", "李四", "commentMId", 1, "replyMId", 2, "commentContent", "好"};
        // The shared comment fields are filled first and commentType is set afterwards. Types 1, 2
        // and 3 must give a plain "name：" line, a reply line and an empty name, in that order.
        WorkDetailsAdapter details = new WorkDetailsAdapter(rv, Arrays.asList(
                fill(fill(new WorkDetailsInfo.WorkDetailsModel.WorkDetailsList(), comment), "commentType", 1, "createTime", 0L),
                fill(fill(new WorkDetailsInfo.WorkDetailsModel.WorkDetailsList(), comment), "commentType", 2),
                fill(fill(new WorkDetailsInfo.WorkDetailsModel.WorkDetailsList(), comment), "commentType", 3)));
        View plain = row(details, 0);
        assertEquals("张三：|好|" + DateFormatUtil.format(0L), String.join("|", text(plain, R.id.id_work_name_tv),
                text(plain, R.id.id_work_content_tv), text(plain, R.id.id_work_time_tv)));
        assertEquals("李四回复张三：", text(row(details, 1), R.id.id_work_name_tv));
        // Type 3 leaves the name view empty.
        assertEquals("", text(row(details, 2), R.id.id_work_name_tv));

        // This adapter numbers the types differently: with commentType unset, type 1 and type 2,
        // it must give empty text, "name：content" and a reply respectively.
        WorkHotCommentAdapter hot = new WorkHotCommentAdapter(rv, Arrays.asList(
                fill(new WorkHotInfo.WorkHotList.HotUserList(), comment), fill(fill(new WorkHotInfo.WorkHotList.HotUserList(),
                        comment), "commentType", 1), fill(fill(new WorkHotInfo.WorkHotList.HotUserList(), comment), "commentType", 2)),
                (ClientApplication) RuntimeEnvironment.getApplication());
        assertEquals("", text(row(hot, 0), R.id.id_user_two_tv));
        assertEquals("张三：好", text(row(hot, 1), R.id.id_user_two_tv));
        CharSequence reply = ((TextView) row(hot, 2).findViewById(R.id.id_user_two_tv)).getText();
        assertEquals("李四回复张三：好", reply.toString());
        // Both names are coloured.
        assertEquals(2, ((Spanned) reply).getSpans(0, reply.length(), ForegroundColorSpan.class).length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, as the start command draws them
    public void photosShowTheirFilesAndSelection() throws Exception {
        // A real 8x8 PNG in a single colour is written to the cache directory, so the loaded
        // picture can be checked pixel by pixel.
        File a = new File(ctx.getCacheDir(), "a.png");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF1565C0);
        try (FileOutputStream out = new FileOutputStream(a)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The second path points to no file; it is only used to check the selection icon.
        WorkPhotoAdapter photos = new WorkPhotoAdapter(rv, Arrays.asList(a.getPath(), "/b.png"), "all");
        // Only "/b.png" is selected, so row 0 must show the unselected icon and row 1 the selected
        // one.
        photos.setSelectedImages(new ArrayList<>(Collections.singletonList("/b.png")));
        View first = row(photos, 0);
        ImageView shown = first.findViewById(R.id.id_item_image);
        // Glide waits for the view's size, as on the phone: the row is shown on a screen.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(first);
        // Polls until the image has actually been decoded into the ImageView, since loading
        // finishes off the test thread.
        Backend.await(() -> Pictures.shown(shown) != null);
        assertEquals(0xFF1565C0, Pictures.shown(shown).getPixel(0, 0));
        assertEquals(R.drawable.picture_unselected, image(first, R.id.id_item_select));
        assertEquals(R.drawable.pictures_selected, image(row(photos, 1), R.id.id_item_select));
        // updateData replaces both the paths and the selection. One path that is also selected
        // must give one row with the selected icon.
        photos.updateData(Collections.singletonList("/c.png"), "camera", Collections.singletonList("/c.png"));
        assertEquals(1, photos.getItemCount());
        assertEquals(R.drawable.pictures_selected, image(row(photos, 0), R.id.id_item_select));
    }
}
