/*
 * Dialog base that loads a layout by id and does not close on outside touches.
 */
package com.selnolio.versionchecklib;

import android.app.Dialog;
import android.content.Context;

public class UpdateBaseDialog  extends Dialog {

    public UpdateBaseDialog(Context context, int style, int layoutId) {
        super(context, style);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
    }
}
