// Stand-in for the chat list's message row: the row layout in a line aligned by direction.
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qiyukf.nim.uikit.common.adapter.ViewHolder2;
import com.qiyukf.nim.uikit.common.util.display.DisplayUtil;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public abstract class MessageViewHolderBase extends ViewHolder2<IMMessage> {

    protected Context context;
    protected IMMessage message;
    private LinearLayout row;
    private View content;

    @Override
    public View createView(LayoutInflater inflater) {
        row = new LinearLayout(inflater.getContext());
        content = inflater.inflate(getLayoutResId(), row, false);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        row.addView(content);
        return row;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public void setData(IMMessage item) {
        message = item;
        row.setGravity(isCenterAligned() ? Gravity.CENTER_HORIZONTAL : isLeft() ? Gravity.START : Gravity.END);
        content.setPadding(getContentPaddingLeft(), content.getPaddingTop(), getContentPaddingRight(), content.getPaddingBottom());
        bindData();
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void bindData();

    protected int getContentPaddingLeft() {
        return DisplayUtil.dpToPx(10);
    }

    protected int getContentPaddingRight() {
        return DisplayUtil.dpToPx(10);
    }

    protected void onItemClick() {
    }

    protected boolean isCenterAligned() {
        return false;
    }

    /** This row draws no avatar; the hook is kept for the rows that hide it. */
    protected boolean isAvatarVisible() {
        return true;
    }

    protected boolean isLeft() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected View findViewById(int id) {
        return row.findViewById(id);
    }

    protected MsgAdapter getAdapter() {
        return (MsgAdapter) adapter;
    }
}
