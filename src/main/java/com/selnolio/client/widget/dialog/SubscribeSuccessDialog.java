/*
 * Shows a fixed subscribe-success notice whose only button closes it; no result or callback
 * reaches the caller.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.selnolio.ui.R;

public class SubscribeSuccessDialog extends BaseDialog {
    public SubscribeSuccessDialog(Activity context) {
        super(context, R.style.App_Dialog);
        setContentView(R.layout.dialog_subscribe_success);
        Button btn_know = (Button) findViewById(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
