/*
 * Asks the user about location access. The go-to-settings button forwards its click to the
 * caller's listener without closing the dialog, and the not-now text only dismisses.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolio.ui.R;

/**
 * 请求位置的dialog
 */
public class RequestLocationDialog extends BaseDialog {

    private Button mButtonGotoSet;
    /**
     * Public, so callers may assign it directly as well as through setOnClickListener; it is read
     * at tap time, so setting it after construction still works.
     */
    public View.OnClickListener mOnClickListener;
    private TextView mTextMomentNo;

    public RequestLocationDialog(Activity context) {
        super(context, R.style.App_Dialog);
        setContentView(R.layout.dialog_request_location);
        setView();
        setListener();
    }

    private void setView() {
        mButtonGotoSet = (Button) findViewById(R.id.button_goto_set);
        mTextMomentNo = (TextView) findViewById(R.id.text_moment_no);
    }

    public void setListener() {
        mButtonGotoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        mTextMomentNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
