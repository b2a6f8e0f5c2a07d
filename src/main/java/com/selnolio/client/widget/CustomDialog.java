/*
 * Shows a plain progress spinner as the dialog content. Show and dismiss swallow any exception, so
 * calling them at a bad moment leaves the dialog unchanged instead of crashing.
 */
package com.selnolio.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The loading dialog behind show/dismissLoadingDialog: a bare spinner that an outside touch does
 * not close. Show and dismiss never throw, since they may run while the activity is finishing.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is created here, so a new one is built each time the dialog is created.
        setContentView(new ProgressBar(getContext()));
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
