// Stand-in for BannerViewPager 2.x (holder.ViewHolder): makes and fills the view of one banner page.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder<T> {
    /** The page's view (not yet added to viewGroup). */
    View createView(ViewGroup viewGroup, Context context, int position);

    /** Shows data (the page at position of size pages) in the view made by createView. */
    void onBind(Context context, T data, int position, int size);
}
