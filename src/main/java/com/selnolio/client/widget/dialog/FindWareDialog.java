/*
 * Collects a contact name and phone number, checks them and sends them in a help-find request,
 * reporting the outcome by toast. The constructor inflates the layout, looks up the views and then
 * attaches the click handler, in that order because bindView uses the fields initView fills.
 * Submit validates step by step, stops at the first failure with a toast, logs an analytics event,
 * starts the request and dismisses at once without waiting for the reply.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.selnolio.api.impl.ApiHeloFind;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

/**
 * 万能找衣服的dialog
 */
public class FindWareDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    public FindWareDialog(Activity context) {
        super(context, R.style.App_Dialog);
        mContext = context;
        setContentView(R.layout.dialog_help_find);

        initView();
        bindView();
    }

    /**
     * Sends the name and phone asynchronously; the reply arrives in onUIResult, which toasts
     * success or the generic request-error string. It may run after the dialog is gone, so it
     * touches only mContext and toasts.
     */
    private void helpFindRequest(String name, String phone) {
        ApiHeloFind heloFind = new ApiHeloFind(name, phone);
        new JsonWarpperApi<EmptyResult>(heloFind).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> rootResult) {
                if (RootResult.isRequestSuccess(rootResult)) {
                    ToastHelper.showShort("提交成功");
                } else {
                    ToastHelper.showShort(mContext.getString(R.string.request_error));
                }
            }

            @Override
            public void onUIError(int code, String message) {

            }
        }, EmptyResult.class);
    }

    public void bindView() {
        mImageFindWareClose.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);
    }

    private ImageView mImageFindWareClose;

    private EditText mEditDialogName;
    private EditText mEditDialogPhone;
    private Button mButtonSubmit;

    public void initView() {
        mImageFindWareClose = (ImageView) findViewById(R.id.image_find_ware_close);
        mEditDialogName = (EditText) findViewById(R.id.edit_dialog_name);
        mEditDialogPhone = (EditText) findViewById(R.id.edit_dialog_phone);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_find_ware_close:
                dismiss();
                break;
            // Checks run in order: empty name, empty phone, then phone format; each failure keeps
            // the dialog open with the entered text.
            case R.id.button_submit:
                String name = mEditDialogName.getText().toString();
                String phone = mEditDialogPhone.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showShort("联系人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showShort("手机号码不能为空");
                    return;
                }
                if (!StringUtils.isRightPhoneFormat(mEditDialogPhone.getText().toString())) {
                    ToastHelper.showShort("请输入正确的手机号码");
                    return;
                }
                // Logged only after every check passes, so the event counts submitted requests.
                MobclickAgent.onEvent(mContext, "002");
                helpFindRequest(name, phone);

                dismiss();
                break;
        }
    }
}
