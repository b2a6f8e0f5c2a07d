/*
 * Tells the user they have entered the given city's area and asks whether to switch to it. Cancel
 * only dismisses; confirm tags the confirm button with the city name, passes that button to the
 * caller's listener and then dismisses.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolio.ui.R;

public class LocationTipDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    private String mLocation;//城市名
    private TextView text_location_tip_1;
    private TextView text_location_tip_2;
    private Button btn_cancel;
    private Button btn_confirm;

    private View.OnClickListener mOnClickListener;


    public LocationTipDialog(Activity activity, String location) {
        super(activity, R.style.App_Dialog);
        setContentView(R.layout.dialog_location_tip);

        // The city name must be stored before initView runs, because initView builds both tip
        // lines from it; a null name is concatenated as the text "null".
        mActivity = activity;
        mLocation = location;

        initView();
        bindView();
    }

    private void bindView() {
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void initView() {
        text_location_tip_1 = (TextView) findViewById(R.id.text_location_tip_1);
        text_location_tip_2 = (TextView) findViewById(R.id.text_location_tip_2);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        text_location_tip_1.setText("您已进入" + mLocation + "范围，");
        text_location_tip_2.setText("是否要切换到" + mLocation + "范围");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The listener reads the city from this item_data tag on the view it receives.
                btn_confirm.setTag(R.id.item_data, mLocation);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                // Dismisses whether or not a listener was set.
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
