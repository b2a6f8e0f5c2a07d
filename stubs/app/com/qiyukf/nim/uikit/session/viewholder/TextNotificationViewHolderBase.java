// Stand-in for the chat list's one-line text notification row.
package com.qiyukf.nim.uikit.session.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public abstract class TextNotificationViewHolderBase extends NotificationViewHolderBase {

    @Override
    public View createView(LayoutInflater inflater) {
        notificationLabel = new TextView(inflater.getContext());
        notificationLabel.setGravity(Gravity.CENTER);
        itemView = notificationLabel;
        return itemView;
    }

    /** The row is built in code. */
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindData() {
        notificationLabel.setText(getNotificationText());
    }

    protected abstract CharSequence getNotificationText();
}
