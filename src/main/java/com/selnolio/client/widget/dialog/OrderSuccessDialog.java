/*
 * Offers two ways forward after a successful order, each of which opens another screen and then
 * closes the dialog. Continue goes to the home screen on the find tab; the other button opens the
 * will-look screen with the stored user token. No callback is exposed, so the caller sees only the
 * navigation.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.ui.R;

/**
 * 下单成功后成功后的dialog
 */
public class OrderSuccessDialog extends BaseDialog implements View.OnClickListener {

    private Button mButtonContinue;
    private Button mButtonOrderTime;
    private Context mContext;

    public OrderSuccessDialog(Activity context) {
        super(context, R.style.App_Dialog);
        mContext = context;
        setContentView(R.layout.dialog_order_success);
        initView();
        bindView();
    }

    private void bindView() {
        mButtonContinue.setOnClickListener(this);
        mButtonOrderTime.setOnClickListener(this);
    }

    private void initView() {
        mButtonContinue = (Button) findViewById(R.id.button_continue);
        mButtonOrderTime = (Button) findViewById(R.id.button_order_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_continue:
                ActivityCenter.gotoHomeActivity(mContext, TabType.FIND);
                dismiss();
                break;

            case R.id.button_order_time:
                // The token is read when the button is tapped, so it reflects the login state at
                // that moment.
                ActivityCenter.gotoWillLookActivity(mContext, UserInfoHelper.getToken());
                dismiss();
                break;

            default:
                break;
        }
    }
}
