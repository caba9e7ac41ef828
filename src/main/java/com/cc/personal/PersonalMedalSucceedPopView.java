/*
 * Shows a centred popup describing one medal or pendant. onCreate picks the heading, message,
 * background and frame images from type and the item's state, and loads the first comma-separated
 * entry of getMedalUrl into the icon. The item and type come from the constructor, and the confirm
 * button dismisses the popup.
 */
package com.cc.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class PersonalMedalSucceedPopView extends CenterPopupView implements View.OnClickListener
{

    /**
     * Set only by the three-argument constructor and read in onCreate.
     */
    private Data data;

    private TextView tvExplain;

    private TextView tvShape;

    private ImageView ivMedal;

    private ImageView ivMedalBg;

    private RelativeLayout relativeLayout;

    private SuperTextView btnTrue;

    //1 勋章，2 挂件
    private int type;

    /**
     * Leaves data null, so onCreate throws NullPointerException when type is 1 or 2; with the
     * default 0 it shows the bare layout.
     */
    public PersonalMedalSucceedPopView(@NonNull Context context) {
        super(context);
    }

    /**
     * Both values are stored here because onCreate reads them when it builds the popup.
     */
    public PersonalMedalSucceedPopView(@NonNull Context context, Data data,int type) {
        super(context);
        this.data = data;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.personal_medal_pandent_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvExplain = findViewById(R.id.tv_explain);
        tvShape = findViewById(R.id.tv_shape);

        ivMedal = findViewById(R.id.iv_medal);
        ivMedalBg = findViewById(R.id.iv_metal_bg);
        relativeLayout = findViewById(R.id.rela_medal);

        btnTrue = findViewById(R.id.btn_true);
        btnTrue.setOnClickListener(this);

        // States 0 and 2 get the red background and gold frame with different messages. State 1
        // gets the dark visuals and shows the server's unlock condition as the message. Any other
        // state leaves the layout's defaults.
        if (type == 1)
        {
            if (data.getState() == 0){
                tvShape.setText("恭喜");
                tvExplain.setText("您已经解锁此勋章！");
                relativeLayout.setBackgroundResource(R.mipmap.medaordapen_pop_red_bg);
                ivMedalBg.setImageResource(R.mipmap.medal_pandent_medal_gold_bg);

                String urls = data.getMedalUrl();
                // Example: "a.png,b.png" loads "a.png"; a value with no comma loads the whole
                // string. A null value throws NullPointerException.
                String[] picList = urls.split(",");

                GlideUtils.loadImg(ivMedal,picList[0]);
            }

            if (data.getState() == 2)
            {
                tvShape.setText("恭喜");
                tvExplain.setText("您已成功解锁此勋章！");
                relativeLayout.setBackgroundResource(R.mipmap.medaordapen_pop_red_bg);
                ivMedalBg.setImageResource(R.mipmap.medal_pandent_medal_gold_bg);

                String urls = data.getMedalUrl();
                String[] picList = urls.split(",");

                GlideUtils.loadImg(ivMedal,picList[0]);
            }

            if (data.getState() == 1)
            {
                tvShape.setText("抱歉");
                relativeLayout.setBackgroundResource(R.mipmap.medaordapen_pop_drak_bg);
                tvExplain.setText(data.getUnlockCondition());
                ivMedalBg.setImageResource(R.mipmap.medal_pandent_medal_drak_bg);

                String urls = data.getMedalUrl();
                String[] picList = urls.split(",");

                GlideUtils.loadImg(ivMedal,picList[0]);
            }
        }else if (type == 2){

            // For pendants there is no state 0 branch, so a state 0 pendant shows the layout's
            // defaults.
            if (data.getState() == 2)
            {
                tvShape.setText("恭喜");
                tvExplain.setText("您已成功解锁此挂件！");
                relativeLayout.setBackgroundResource(R.mipmap.medaordapen_pop_red_bg);
                ivMedalBg.setImageResource(R.mipmap.medal_pandent_medal_gold_bg);

                String urls = data.getMedalUrl();
                String[] picList = urls.split(",");

                GlideUtils.loadImg(ivMedal,picList[0]);
            }

            if (data.getState() == 1)
            {
                tvShape.setText("抱歉");
                relativeLayout.setBackgroundResource(R.mipmap.medaordapen_pop_drak_bg);
                tvExplain.setText(data.getUnlockCondition());
                ivMedalBg.setImageResource(R.mipmap.medal_pandent_medal_drak_bg);

                String urls = data.getMedalUrl();
                String[] picList = urls.split(",");

                GlideUtils.loadImg(ivMedal,picList[0]);
            }
        }




    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        // btnTrue is the only view registered with this listener, so any other click does nothing.
        if (v == btnTrue){
            dismiss();
        }
    }
}
