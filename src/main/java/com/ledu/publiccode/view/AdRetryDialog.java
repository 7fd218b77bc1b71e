/*
 * Asks whether to watch an unfinished ad again and passes the answer to a listener; both the
 * reward and fullscreen ad flows use it.
 */
package com.ledu.publiccode.view;

import android.app.AlertDialog;
import android.content.Context;

public class AdRetryDialog extends AlertDialog {
    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

    public AdRetryDialog(Context context, OnActionListener listener) {
        super(context);
        setMessage("广告未能播放完成，是否重新观看？");
        // The dialog closes after either button. The listener must not be null, since both lambdas
        // call it.
        setButton(BUTTON_POSITIVE, "重新观看", (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel());
    }
}
