/*
 * Asks the user to confirm a call. The confirm button only forwards its click to the caller's
 * listener and leaves dismissing to it, while the cancel text closes the dialog.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolio.ui.R;

/**
 * 热线dialog
 */
public class HotLineDialog extends BaseDialog {

    private Button mButtonCallConfirm;
    private View.OnClickListener mOnClickListener;
    private TextView mTextCancel;

    public HotLineDialog(Activity context) {
        super(context, R.style.App_Dialog);

        setContentView(R.layout.dialog_hot_line);

        initView();

        bindView();

    }

    /**
     * Needs initView to have run first, which the constructor ensures.
     */
    public void bindView() {
        mButtonCallConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping confirm does nothing and the dialog stays open.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initView() {
        mButtonCallConfirm = (Button) findViewById(R.id.button_call_confirm);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
