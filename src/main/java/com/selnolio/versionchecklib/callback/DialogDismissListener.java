/*
 * Callback that receives the DialogInterface of a dismissed dialog.
 */
package com.selnolio.versionchecklib.callback;

import android.content.DialogInterface;

/**
 * 消失
 */

public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialogInterface);
}
