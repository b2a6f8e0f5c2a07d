/*
 * Base Fragment that captures the host Activity and an app-wide Context in onCreate and owns one
 * loading dialog that subclasses show and dismiss around their work. It also offers empty hooks
 * for page selection, page leave, network-error views, reload and back handling, which subclasses
 * override as needed.
 */
package com.selnolio.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selnolio.client.comm.AppContext;
import com.selnolio.client.widget.CustomDialog;
import com.selnolio.ui.R;

public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    private CustomDialog mLoadingDialog;

    /**
     * Unchecked generic cast: a wrong type E surfaces as a ClassCastException where the result is
     * assigned, not inside this method.
     */
    protected final <E extends View> E findView(View view, int id) {
        return (E) view.findViewById(id);
    }

    /**
     * mActivity, mContext and mLoadingDialog stay null until this runs, so subclasses must not use
     * them before onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = AppContext.getContext();
        mLoadingDialog = new CustomDialog(mActivity, R.style.CustomDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void onShowNetworkErrorView() {
    }

    protected void onHideNetworkErrorView() {
    }

    protected void onReload() {
    }

    /**
     * 当前页面选中了
     */
    public void onCurrentPageSelected() {

    }

    /**
     * 即将离开当前页面
     */
    public void onPageLeave() {

    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Exceptions from dismiss are swallowed, so calling this when the dialog is not showing or its
     * window is gone has no visible effect.
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Shows the dialog only while the fragment is added and the dialog is not already up; any
     * exception from show is swallowed.
     */
    public void showLoadingDialog() {
        if (null != mLoadingDialog && isAdded()) {
            try {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } catch (Exception ex) {

            }
        }
    }
}
