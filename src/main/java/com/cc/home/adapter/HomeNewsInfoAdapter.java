/*
 * Shows news entries, each with an image, a title and a read count with a text suffix. The row
 * whose position equals the item count minus one gets an extra bottom margin so the list ends with
 * space below it.
 */
package com.cc.home.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.NewsListBean;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeNewsInfoAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {
    public HomeNewsInfoAdapter() {
        super(R.layout.home_news_info_item);
    }

    @Override
    public void setNewData(@Nullable List<NewsListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        // The adapter position is compared with getItemCount to find the last row; with 5 items
        // only position 4 matches.
        int position =helper.getAdapterPosition();
        RelativeLayout mainView =helper.getView(R.id.main_view);
        // Bottom margin below the last item
        if (position==getItemCount()-1){
            // New params are built from the view's current params, then their margins are
            // replaced, leaving the other margins at 0.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mainView.getLayoutParams());
            // dp2px turns 15dp into pixels for the screen density, so the gap looks the same on
            // all screens.
            lp.setMargins(0, 0,0, SizeUtils.dp2px(15f));
            mainView.setLayoutParams(lp);
        }

        NiceImageView imageView = helper.getView(R.id.pic);
        GlideUtils.loadImg(imageView, item.getImages());
        helper.setText(R.id.title, item.getTitle());
        // The read count is joined with a fixed label, so the number is sent as text.
        helper.setText(R.id.count, item.getReadVolume() + "次阅读");
    }
}
