/*
 * A Dialog subclass that only adds exception guards around show and dismiss. The context and theme
 * id go unchanged to Dialog, and subclasses inherit both guards without overriding anything.
 */
package com.selnolio.client.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Common parent of the app's custom-layout dialogs (theme R.style.App_Dialog). Like
 * popmenu.BasePopupWindow, show and dismiss swallow exceptions, so a dialog shown or closed
 * after its activity has gone does not crash.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        try {
            // Any exception here is dropped, so a caller cannot tell whether the dialog appeared;
            // isShowing can be checked afterwards if that matters.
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
