// Stand-in for BannerViewPager 2.x (holder.HolderCreator): makes a new ViewHolder for each banner page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
