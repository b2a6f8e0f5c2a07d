/*
 * Draws a centred row with no avatar that shows a separator text. The text is set only for a
 * QuitSessionAttachment; for any other attachment the text view keeps whatever it already holds.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.MessageViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.message.QuitSessionAttachment;

public class SeparatorViewHolder extends MessageViewHolderBase {

    private TextView textView;

    @Override
    protected final int getLayoutResId() {
        return R.layout.ysf_message_item_separator;
    }

    @Override
    protected final void initViews() {
        textView = (TextView) findViewById(R.id.ysf_message_item_separator_text);
    }

    @Override
    protected final void bindData() {
        if (message.getAttachment() instanceof QuitSessionAttachment) {
            textView.setText(R.string.ysf_msg_quit_session_tips);
        }
    }

    @Override
    protected final boolean isCenterAligned() {
        return true;
    }

    @Override
    protected final boolean isAvatarVisible() {
        return false;
    }

}
