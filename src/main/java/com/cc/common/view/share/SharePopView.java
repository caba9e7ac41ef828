/*
 * A bottom popup that offers two share targets and a close button. onCreate looks up the three
 * views and gives each the same click handler. onClick passes the chosen target to the listener
 * set through setOnShare as an int code, then dismisses; the close button only dismisses.
 */
package com.cc.common.view.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.common.R;
import com.lxj.xpopup.core.BottomPopupView;

public class SharePopView extends BottomPopupView implements View.OnClickListener{


   private LinearLayout mLlShareFriend;
   private LinearLayout mLlShareMoment;
   private TextView mTvClose;

    /**
     * Codes passed to OnShareType.onShare: 0 means the friend row was tapped and 1 the moment row.
     */
    public static final int SHARE_FRIEND = 0;
    public static final int SHARE_COMMEND = 1;

    private OnShareType mOnShareType;
    public SharePopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These views are looked up after super.onCreate.
        mLlShareFriend = (LinearLayout)findViewById(R.id.ll_share_friend);
        mLlShareMoment = (LinearLayout)findViewById(R.id.ll_share_moment);
        mTvClose = (TextView)findViewById(R.id.tv_close);

        mLlShareFriend.setOnClickListener(this);
        mLlShareMoment.setOnClickListener(this);
        mTvClose.setOnClickListener(this);

    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_share_pop_view;
    }


    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in onCreate. Each matched branch
        // dismisses the popup whether or not a listener is set.
        if(v == mLlShareFriend){
            if(mOnShareType != null) mOnShareType.onShare(SHARE_FRIEND);
            dismiss();
        }else if(v == mLlShareMoment){
            if(mOnShareType != null) mOnShareType.onShare(SHARE_COMMEND);
            dismiss();
        }else if(v == mTvClose){
            dismiss();
        }
    }


    /**
     * Set this before the user taps. If it is null or never set, the share rows just close the
     * popup.
     */
    public void setOnShare(OnShareType onShareType){
        this.mOnShareType = onShareType;
    }


    public interface OnShareType{
        void onShare(int type);
    }
}
