/*
 * Asks to confirm a deletion with a confirm button and a cancel button. Both call the one listener
 * set by setOnClickListener and then dismiss the dialog, so the listener tells them apart by the
 * view id.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.selnolio.ui.R;

/**
 * 删除房源确认对话框
 */
public class DeleteWillHouseDialog extends BaseDialog {

    private Button mButtonConfirm;
    private Button mButtonCancel;
    private View.OnClickListener mOnClickListener;

    public DeleteWillHouseDialog(Activity act) {
        super(act, R.style.App_Dialog);
        setContentView(R.layout.dialog_del_will);
        initView();
        // initView must come first so that both button fields are set before listeners are
        // attached.
        bindView();
    }

    private void bindView() {
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Cancel also reaches the caller's listener, with v.getId() equal to
                // R.id.button_cancel.
                mOnClickListener.onClick(v);
                dismiss();
            }
        });
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(v);
                dismiss();
            }
        });
    }

    private void initView() {
        mButtonCancel = (Button) findViewById(R.id.button_cancel);
        mButtonConfirm = (Button) findViewById(R.id.button_confirm);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
