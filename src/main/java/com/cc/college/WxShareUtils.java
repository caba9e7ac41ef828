/*
 * Builds a WeChat webpage share for a URL, with a fixed title, description and app-logo thumbnail,
 * and sends it to the scene the caller picks; if WeChat is not installed it shows a toast instead.
 */
package com.cc.college;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    private static final String APPID = "YOUR_WX_APP_ID";

    /**
     * 分享网页到微信
     *
     * @param context 上下文
     * @param url     分享的url
     * @param choose  分享场景，作为 SendMessageToWX.Req 的 scene
     */
    public static void shareWeb(Context context, String url, int choose) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APPID);
        // Returning here means nothing is built or sent when WeChat is absent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "楷字荟";
        msg.description = "楷字荟";

        // The cast requires cc_logo to resolve to a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap back = ImageUtils.drawable2Bitmap(
                (BitmapDrawable) context.getResources().getDrawable(R.mipmap.cc_logo));
        msg.setThumbImage(back);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every request carries this same transaction string, so it cannot tell one share from
        // another.
        req.transaction = "huacui";
        req.message = msg;
        // The scene is passed through unchecked, for example SendMessageToWX.Req.WXSceneSession
        // for a chat or WXSceneTimeline for Moments.
        req.scene = choose;
        // The boolean from sendReq is discarded, so the caller gets no sign of failure.
        api.sendReq(req);
    }
}
