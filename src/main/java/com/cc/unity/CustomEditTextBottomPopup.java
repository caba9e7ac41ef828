package com.cc.unity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup with a comment field and a send button; send hands the trimmed text to the
 * callback, which closes the popup when the comment is accepted. The text is cleared on dismiss.
 */
public class CustomEditTextBottomPopup extends BottomPopupView {

    public interface XPopupSendCallback {
        void onSend(String comment);
    }

    private EditText mEtComment;
    /**
     * Optional. Without it, send only checks for empty text.
     */
    private XPopupSendCallback mSendCallback;

    public CustomEditTextBottomPopup(@NonNull Context context) {
        super(context);
    }

    public void setOnXPopupSendCallback(XPopupSendCallback callback) {
        mSendCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.unity_custom_edittext_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mEtComment = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                // The popup does not dismiss itself here. A rejected comment keeps its text until
                // the callback closes the popup.
                if (mSendCallback != null) {
                    mSendCallback.onSend(comment);
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Clears the text so the next time the popup is shown it starts empty.
        mEtComment.setText("");
    }
}
