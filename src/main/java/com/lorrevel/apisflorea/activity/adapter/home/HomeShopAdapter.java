/*
 * Shows shop goods as cells of a list-style grid, each cell half of itemWidth wide, with a rounded
 * picture, the goods name and its points price. getRealView reuses rows through the view tag,
 * sizes the cell and picture from itemWidth on every call, then fills the views from mDatas.
 */
package com.lorrevel.apisflorea.activity.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.ListBaseAdapter;
import com.lorrevel.apisflorea.model.ShoplistInfo;
import com.lorrevel.apisflorea.util.DensityUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeShopAdapter extends ListBaseAdapter<ShoplistInfo.HomegoodsList.ShopList> {

    /**
     * The width in pixels that two cells share side by side; every cell and picture size is
     * derived from it.
     */
    private int itemWidth;
    private Context context;

    /**
     * mDatas is inherited from ListBaseAdapter; the list passed in is kept, not copied.
     */
    public HomeShopAdapter(Context context, int itemWidth, ArrayList<ShoplistInfo.HomegoodsList.ShopList> mDatas) {
        this.itemWidth = itemWidth;
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public View getRealView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null || view.getTag() == null) {
            // Inflating with a null parent drops the root layout params from the XML, which is why
            // the cell's params are set explicitly below.
            view = LayoutInflater.from(context).inflate(R.layout.item_home_shop_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int marginPx = DensityUtil.dp2px(context, 10);
        // Picture height is 80% of half the width left after two margins; for example, itemWidth
        // 720 with marginPx 20 gives (720 − 40) / 2 × 0.8 = 272 px.
        int mItemH = (int) ((itemWidth - marginPx * 2) / 2 * 0.8);

        // Width and height are applied on every call, so reused views are resized to match the
        // current itemWidth.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth / 2, AbsListView.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemH);
        // The margin is applied on the left, top and right only, with none at the bottom.
        params.setMargins(marginPx, marginPx, marginPx, 0);

        viewHolder.ivTupian.setLayoutParams(params);
        ShoplistInfo.HomegoodsList.ShopList shopList = mDatas.get(i);
        // Exceptions from starting the image load are caught so the name and points text are still
        // set.
        try {
            Glide.with(context).load(shopList.prictureOne).centerCrop()
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 10, RoundedCornersTransformation.CornerType.ALL))
                    .error(R.drawable.logo_).into(viewHolder.ivTupian);
        } catch (Exception e) {
        }
        viewHolder.idShopContentTv.setText(shopList.goodsName);
        // The points value is followed by a points label suffix.
        viewHolder.idShopIntegryTv.setText(shopList.convertIntegral + "积分");
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_tupian) ImageView ivTupian;
        @BindView(R.id.id_shop_content_tv) TextView idShopContentTv;
        @BindView(R.id.id_shop_integry_tv) TextView idShopIntegryTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
