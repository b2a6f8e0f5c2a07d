/*
 * Lets the user pick between two account types, then passes them on to the login or register
 * screen. The "from" intent extra chooses the mode, and the mode sets the title and prompt text. A
 * tap on either panel opens the login or register screen with account type 1 or 2, then closes
 * this screen.
 */
package com.selnolio.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.ui.R;

/**
 * 选择用户类型  ： 找房用户 or 房东
 * 找房： 登录 or 注册
 * 房东： 登录 or 注册
 */

public class SelectUserTypeActivity extends BaseActivity {


    @BindView(R.id.titile_left_imageview)
    ImageView titileLeftImageview;
    @BindView(R.id.titile_text)
    TextView titileText;
    @BindView(R.id.titile_right_text)
    TextView titileRightText;
    @BindView(R.id.content_layout_title)
    RelativeLayout contentLayoutTitle;
    @BindView(R.id.text_select_tip)
    TextView textSelectTip;
    @BindView(R.id.linear_find_house)
    LinearLayout linearFindHouse;
    @BindView(R.id.linear_rent_house)
    LinearLayout linearRentHouse;

    /**
     * A missing "from" extra gives 0, so the screen falls back to login mode.
     */
    private int mFrom;


    private void initData() {
        Intent intent = getIntent();
        mFrom = intent.getIntExtra("from", 0); //0. login  1. register
        // Every value other than 0 gets the register texts.
        if (mFrom == 0) {
            titileText.setText("登录");
            textSelectTip.setText("-请选择要登录的账号类型-");
        } else {
            titileText.setText("注册");
            textSelectTip.setText("-请选择要注册的账号类型-");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_type);
        ButterKnife.bind(this);

        initData();
    }

    @OnClick({R.id.titile_left_imageview, R.id.linear_find_house, R.id.linear_rent_house})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titile_left_imageview:
                finish();
                break;
            case R.id.linear_find_house:
                // Only 0 and 1 navigate, so other mode values leave taps on the panels without
                // effect.
                switch (mFrom) {
                    case 0:
                        ActivityCenter.gotoLoginActivity(mActivity, 0, 1); //找房 1
                        // Finishing after the start means Back from the next screen skips this
                        // chooser.
                        finish();
                        break;
                    case 1:
                        ActivityCenter.gotoRegisterActivity(mActivity, 1);
                        finish();
                        break;
                }
                break;
            case R.id.linear_rent_house:
                switch (mFrom) {
                    case 0:
                        ActivityCenter.gotoLoginActivity(mActivity, 0, 2); //房东　２
                        finish();
                        break;
                    case 1:
                        // The register screen gets the same type codes as login: 1 here and 1 for
                        // the find-house panel.
                        ActivityCenter.gotoRegisterActivity(mActivity, 2);
                        finish();
                        break;
                }
                break;
        }
    }
}
