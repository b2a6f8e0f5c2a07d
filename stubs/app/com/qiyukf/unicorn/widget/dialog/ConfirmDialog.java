// Stand-in for the SDK's two-button confirm dialog: index 0 for the first button, 1 for the second.
package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDialog {

    public interface OnConfirmListener {

        void onSelect(int index);
    }

    public static void show(Context context, String message, String first, String second, boolean cancelable,
                            final OnConfirmListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(first, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(0);
                    }
                })
                .setNegativeButton(second, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(1);
                    }
                }).show();
    }
}
