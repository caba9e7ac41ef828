/*
 * A centered XPopup dialog that shows a QR-code bitmap and can save it to external storage. The
 * constructors store the bitmap, and the three-argument form also stores the Activity used for the
 * permission request and the media-scan broadcast. onCreate binds the image view and the buttons,
 * and onShow puts the bitmap into the image view each time the popup appears. Tapping save goes
 * through checkPermission, which either asks the Activity for write permission or calls
 * saveImageToGallery. That method writes a timestamped file and notifies the media scanner.
 */
package com.cc.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PersonalQRCodePopView extends CenterPopupView implements View.OnClickListener {

    private ImageView ivSave;
    private ImageView ivClose;
    private ImageView ivZhuanfa;
    private Context mContext;
    private ImageView mImgQrCode;
    private Bitmap qrBitmap;
    private Activity activity;
    /**
     * Request code sent with the write-permission request; the Activity gets it back in its
     * permission result.
     */
    final int REQUEST_WRITE = 1001;

    public PersonalQRCodePopView(@NonNull Context context) {
        super(context);
    }
    public PersonalQRCodePopView(@NonNull Context context,Bitmap qrBitmap) {
        super(context);
        this.qrBitmap=qrBitmap;
    }
    /**
     * Only this constructor sets activity, which checkPermission and saveImageToGallery both call
     * into.
     */
    public PersonalQRCodePopView(@NonNull Context context,Bitmap qrBitmap,Activity activity) {
        super(context);
        this.qrBitmap=qrBitmap;
        this.activity=activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.personal_qrcode_pop_view;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mImgQrCode=(ImageView)findViewById(R.id.img_qr_code);
        ivSave=(ImageView) findViewById(R.id.iv_qr_save);
        ivSave.setOnClickListener(this);
        ivClose=(ImageView)findViewById(R.id.iv_qr_close);
        ivClose.setOnClickListener(this);
        ivZhuanfa=(ImageView)findViewById(R.id.iv_qr_zhuanfa);
        ivZhuanfa.setOnClickListener(this);
    }



    @Override
    protected void onShow() {
        super.onShow();
        // Runs on every show, so the image view always displays the stored bitmap.
        mImgQrCode.setImageBitmap(qrBitmap);
    }



    @Override
    public void onClick(View view) {
        if (view==ivSave){
            checkPermission();
        }else if (view==ivClose){
            dismiss();
        }
    }

    private void checkPermission() {
        // Before Android 6.0, permissions are granted at install time, so the image is saved
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);

            } else {
                // When write permission is already granted, the save happens immediately.
                saveImageToGallery(mContext, qrBitmap);
            }
        } else {
            saveImageToGallery(mContext, qrBitmap);
        }
    }
    public void saveImageToGallery(Context context, Bitmap bmp) {
        Log.d("ZoomImage", "saveImageToGallery:"+bmp);
        // 首先保存图片
        String SAVE_PIC_PATH=null;
        // If external storage is not mounted, a fixed path is used instead.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            SAVE_PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取SD卡根目录
        }else{
            SAVE_PIC_PATH = "/mnt/sdcard";
        }

        // mkdir creates only the last folder level, so the parent storage directory must already
        // exist.
        File appDir = new File(SAVE_PIC_PATH + "/KaizihuiImage/");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        long nowSystemTime = System.currentTimeMillis();
        // The file name is the current time in milliseconds; for example, 123456789 ms gives
        // 123456789.png. Two saves in the same millisecond map to the same file.
        String fileName = nowSystemTime + ".png";
        File file = new File(appDir, fileName);
        FileOutputStream fos;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Writes the bitmap as JPEG at quality 100, the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        // 最后通知图库更新
        Uri uri = Uri.fromFile(file);
        // The scan broadcast asks the media scanner to index the new file, so gallery apps can
        // list it.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
        Toast.makeText(getContext(), "已保存到本地相册", Toast.LENGTH_LONG).show();

    }

}
