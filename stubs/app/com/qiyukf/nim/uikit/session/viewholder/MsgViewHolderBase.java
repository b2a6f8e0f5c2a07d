// Stand-in for the chat list's bubble row: the content layout inside a bubble by direction.
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qiyukf.nim.uikit.common.adapter.ViewHolder2;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;

/**
 * Only the content layout is built, in a FrameLayout bubble chosen by direction; the UI kit's
 * message row also adds avatar, time and send-status views, which this stub leaves out.
 */
public abstract class MsgViewHolderBase extends ViewHolder2<IMMessage> {

    protected Context context;
    protected IMMessage message;
    protected ViewGroup contentContainer;

    @Override
    public View createView(LayoutInflater inflater) {
        contentContainer = new FrameLayout(inflater.getContext());
        inflater.inflate(getContentResId(), contentContainer, true);
        return contentContainer;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        inflateContentView();
    }

    /** A background of 0 leaves the bubble to the content. */
    @Override
    public void setData(IMMessage item) {
        message = item;
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        }
        bindContentView();
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return R.drawable.ysf_message_left_bg_no_padding;
    }

    protected int rightBackground() {
        return R.drawable.ysf_message_right_bg_no_padding;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    protected MsgAdapter getAdapter() {
        return (MsgAdapter) adapter;
    }
}
