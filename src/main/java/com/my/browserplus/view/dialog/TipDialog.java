/*
 * An alert dialog whose buttons report to one listener; the chrome client uses it for page alerts
 * and confirms.
 */
package com.my.browserplus.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class TipDialog extends AlertDialog {
    public interface OnTipListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Must not be null, because each button lambda calls it when pressed.
     */
    private final OnTipListener listener;

    public TipDialog(Context context, OnTipListener listener, int theme) {
        super(context, theme);
        this.listener = listener;
    }

    public void setPositiveText(String text) {
        // Must be called before show, as the chrome client does. Each call replaces the positive
        // button, and the dialog closes after the listener runs.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onConfirm());
    }

    /** An empty text leaves the dialog without a cancel button. */
    public void setNegativeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setButton(BUTTON_NEGATIVE, text, (dialog, which) -> listener.onCancel());
        }
    }

    /** The dialog can only be closed by a button: back and a touch outside do nothing. */
    public void setConfirmMode() {
        setCancelable(false);
    }
}
