/*
 * Confirms deleting a purchase request, with the tip text chosen by the type given to the
 * constructor. Cancel only dismisses. Confirm calls the listener set by setOnClickListener and
 * then dismisses.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolio.ui.R;

/**
 * 删除求购对话框
 */
public class DeleteDemandDialog extends BaseDialog implements View.OnClickListener{

    /**
     * TYPE_ONE shows one tip line; TYPE_TWO shows two tip lines.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private Button btn_cancel;
    private Button btn_confirm;
    private TextView text_tip_1;
    private TextView text_tip_2;
    private int mType;

    public DeleteDemandDialog(Activity mContext ,int type) {
        super(mContext, R.style.App_Dialog);
        this.mContext = mContext;
        // Must be set before initView, which picks the tip texts from it.
        this.mType = type;
        setContentView(R.layout.dialog_delete_demand);
        initView();
        bindView();
    }

    private void bindView(){
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }


    private void initView() {
        text_tip_1 = (TextView) findViewById(R.id.text_tip_1);
        text_tip_2 = (TextView) findViewById(R.id.text_tip_2);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // Any type other than these two constants leaves both tips as the layout defines them.
        if (mType == TYPE_ONE){
            text_tip_1.setText(mContext.getString(R.string.delete_tip_1));
            text_tip_2.setVisibility(View.GONE);
        }
        if (mType == TYPE_TWO){
            text_tip_1.setText(mContext.getString(R.string.delete_tip_2));
            text_tip_2.setText(mContext.getString(R.string.delete_tip_3));
            text_tip_2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The listener can recognise this click by v.getId() being R.id.btn_confirm. The
                // dialog closes after the listener returns.
                mOnClickListener.onClick(v);
                dismiss();
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

}
