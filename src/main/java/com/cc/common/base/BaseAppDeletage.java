/*
 * Runs one-time library setup for the app on the Application passed to the constructor; onCreate
 * calls the steps in a fixed order, starting with ContextHolder and then screen units, the LitePal
 * database, XAOP, InitializeService, the nine-grid image loader, Logger and the video player. The
 * static block sets SmartRefreshLayout's default header and footer as soon as the class is loaded,
 * even before onCreate runs. Any layout that creates its own header or footer overrides these
 * defaults.
 */
package com.cc.common.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cc.common.R;
import com.cc.common.service.InitializeService;
import com.cc.common.utils.ContextHolder;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lzy.ninegrid.NineGridView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.xuexiang.xaop.XAOP;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.litepal.LitePal;

public class BaseAppDeletage {
    private Application mApplication;

    public BaseAppDeletage(Application application) {
        mApplication = application;
    }

    public void onCreate() {
        ContextHolder.init(mApplication);

        initAutoSizeUnits();
        LitePal.initialize(mApplication);
        initXAOP();
        InitializeService.start(mApplication);
        initNineGridView();
        Logger.addLogAdapter(new AndroidLogAdapter());
        initVideoViewManager();
    }

    private void initNineGridView() {
        NineGridView.setImageLoader(new NineGridViewImageLoader());
    }

    /**
     * Enables dp and sp scaling for screen adaptation and turns off the extra subunits, so only dp
     * and sp values are adapted.
     */
    private void initAutoSizeUnits() {
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(true)
                .setSupportSubunits(Subunits.NONE);
    }

    private void initXAOP() {
        XAOP.init(mApplication);
        // Debug logging is on, and the priority is set to the Log.INFO level.
        XAOP.debug(true);
        //设置AOP切面的优先级
        XAOP.setPriority(Log.INFO);
    }

    /**
     * Loads nine-grid images with Glide at their original size, showing the default placeholder
     * until loaded; getCacheImage returns null, so the grid never gets a cached bitmap from here.
     */
    private class NineGridViewImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Glide.with(imageView).load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.img_default)
                            .override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

    //第一次引用BaseAppDeletage类的时候，初始化SmartRefreshLayout模块
    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Every SmartRefreshLayout without its own header gets a classic header built for its
            // context.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Classic footer with its icon size set to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void initVideoViewManager() {
        // Makes ExoPlayer the global player factory, so video views created after this use it
        // unless they set their own.
        VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                        // 使用ExoPlayer解码
                        .setPlayerFactory(ExoMediaPlayerFactory.create())
                        .build());
    }

}
