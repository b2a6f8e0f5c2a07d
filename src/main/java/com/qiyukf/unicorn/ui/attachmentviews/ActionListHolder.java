/*
 * Renders a bot message that shows a label above a vertical column of action buttons. The label
 * and button container are looked up once in inflateContentView, and each bind rebuilds every
 * button from the attachment's actions. A button click either opens the action's target as a URL
 * or sends the action back into the session as a custom message; both paths go through helpers in
 * BaseAttachmentHolder.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.util.screen.ScreenUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attachment.bot.template.ActionListTemplate;

/**
 * 动作列表消息
 */
public class ActionListHolder extends BaseAttachmentHolder {

    private TextView label;
    private LinearLayout actionContainer;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_action_list;
    }

    @Override
    protected final void inflateContentView() {
        label = (TextView) findViewById(R.id.ysf_tv_action_list_label);
        actionContainer = (LinearLayout) findViewById(R.id.ysf_ll_action_list_action_container);
    }

    @Override
    protected final void bindContentView() {
        super.bindContentView();

        // The cast assumes this holder is only bound to messages whose attachment is an
        // ActionListTemplate.
        ActionListTemplate attachment = (ActionListTemplate) message.getAttachment();
        label.setText(attachment.getLabel());
        // Holders are reused for other messages, so buttons from the previous bind are removed
        // first; without this each bind would stack more buttons under the old ones.
        actionContainer.removeAllViews();

        // One params object is shared by all buttons: each is full width, 35dp tall and 15dp below
        // the view above it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(35));
        layoutParams.topMargin = ScreenUtil.dpToPx(15);

        for (final ActionListTemplate.Action action : attachment.getActions()) {
            Button button = createButton(action.getLabel());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a type equal to "url" opens a link; any other type, null included, is
                    // sent as a custom action with its target, params and label.
                    if (!TextUtils.equals("url", action.getType())) {
                        sendCustomAction(action.getTarget(), action.getParams(), action.getLabel());
                    } else {
                        openUrl(action.getTarget());
                    }
                }
            });
            actionContainer.addView(button, layoutParams);
        }
    }
}
