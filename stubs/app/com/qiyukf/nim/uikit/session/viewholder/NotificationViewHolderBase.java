// Stand-in for the chat list's notification row: one layout, no bubble.
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.adapter.ViewHolder2;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public abstract class NotificationViewHolderBase extends ViewHolder2<IMMessage> {

    protected Context context;
    protected IMMessage message;
    protected View itemView;
    protected TextView notificationLabel;

    @Override
    public View createView(LayoutInflater inflater) {
        itemView = inflater.inflate(getLayoutResId(), null);
        return itemView;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public void setData(IMMessage item) {
        message = item;
        bindData();
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void bindData();
}
