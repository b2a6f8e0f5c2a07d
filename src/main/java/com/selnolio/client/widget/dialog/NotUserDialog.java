/*
 * Shows a fixed notice from the dialog_not_user layout; its only button closes the dialog, and no
 * result or callback reaches the caller.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.selnolio.ui.R;

public class NotUserDialog extends BaseDialog {
    public NotUserDialog(Activity activity) {
        super(activity, R.style.App_Dialog);
        setContentView(R.layout.dialog_not_user);

        Button btn_know = (Button)findViewById(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
