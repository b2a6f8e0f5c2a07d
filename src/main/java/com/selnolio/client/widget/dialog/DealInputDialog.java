/*
 * Asks for a deal price in a dialog with close, cancel and confirm controls. Close and cancel just
 * dismiss the dialog. Confirm refuses an empty field with a short toast and keeps the dialog open.
 * Otherwise it tags the confirm button with the entered text under R.id.item_data, calls the
 * caller's listener and dismisses.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;

/**
 * 交易价格输入对话框
 */
public class DealInputDialog extends BaseDialog implements View.OnClickListener{


    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private ImageView image_close;
    private ClearEditText edit_price;
    private Button btn_cancel;
    private Button btn_confirm;


    public DealInputDialog(Activity mContext) {
        super(mContext, R.style.App_Dialog);
        this.mContext = mContext;
        setContentView(R.layout.layout_deal_input);
        // initView must run before bindView, which uses the views that initView looks up.
        initView();
        bindView();
    }

    public void bindView(){
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        image_close.setOnClickListener(this);
    }


    public void initView() {
        image_close = (ImageView) findViewById(R.id.image_close);
        edit_price = (ClearEditText) findViewById(R.id.edit_price);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.image_close:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(edit_price.getText())){
                    ToastHelper.showShort("请输入价格");
                    return;
                }
                // v is the confirm button here, so the listener can read the price with
                // v.getTag(R.id.item_data). The text is passed as entered, without being parsed.
                btn_confirm.setTag(R.id.item_data, edit_price.getText().toString());
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                // Dismisses after the listener returns, and also when no listener is set.
                dismiss();
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

}
