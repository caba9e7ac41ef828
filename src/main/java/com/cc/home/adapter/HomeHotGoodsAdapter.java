package com.cc.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.ProductHotListBean;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Horizontal hot-goods list; the first and last rows get extra outer margins, the others plain ones.
 */
public class HomeHotGoodsAdapter extends BaseQuickAdapter<ProductHotListBean, BaseViewHolder> {
    public HomeHotGoodsAdapter() {
        super(R.layout.home_hot_goods_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductHotListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductHotListBean item) {
        int position =helper.getAdapterPosition();
        LinearLayout mainView =helper.getView(R.id.main_view);
        // Extra outer margins for the first and last items of the horizontal list; a recycled view
        // gets the plain margins back for the other positions.
        if (position!=0 && position!=getItemCount()-1){
            mainView.setLayoutParams(new LinearLayout.LayoutParams(mainView.getLayoutParams()));
        }
        if (position==0){
            // New params copy the current width and height from the row, so only the margins
            // change.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mainView.getLayoutParams());
            lp.setMargins(SizeUtils.dp2px(15f), 0,0, 0);
            mainView.setLayoutParams(lp);
        }
        // With a single item both branches run, and this one keeps the 15dp left margin.
        if (position==getItemCount()-1){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mainView.getLayoutParams());
            lp.setMargins(SizeUtils.dp2px(position==0 ? 15f : 8f), 0,SizeUtils.dp2px(15f), 0);
            mainView.setLayoutParams(lp);
        }
        ImageView imageView = helper.getView(R.id.image);
        GlideUtils.loadCircleImg(imageView, item.getPicImg(), 10);
        helper.setText(R.id.title, item.getProductName());
    }
}
