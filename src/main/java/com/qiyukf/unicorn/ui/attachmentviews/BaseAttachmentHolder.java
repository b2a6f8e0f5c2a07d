/*
 * Shared base for the bot attachment holders in the chat list. Subclasses call
 * super.bindContentView first, which puts a left or right bubble drawable on their root content
 * view. leftBackground and rightBackground return 0 rather than a drawable id, so the bubble comes
 * only from that bind step. openUrl passes clicks to an optional app listener. sendCustomAction
 * wraps a clicked action in a message sent through the adapter's event listener. createLabel and
 * createButton build styled views for rows that subclasses add in code.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.protocol.attachment.bot.BotActionInfo;
import com.qiyukf.unicorn.protocol.attachment.bot.card.ActionCard;

/**
 * 富文本基类, 主要处理气泡, 点击链接及发送用户点击自定义动作事件
 */
public abstract class BaseAttachmentHolder extends MsgViewHolderBase {

    /**
     * If no OnBotEventListener is set in the SDK options, a URL click does nothing.
     */
    protected final void openUrl(String url) {
        OnBotEventListener onBotEventListener = UnicornSdk.getOptions().onBotEventListener;
        if (onBotEventListener != null) {
            onBotEventListener.onUrlClick(context, url);
        }
    }

    /**
     * Builds an ActionCard that displays the label. Its action info carries the target, the params
     * and the card's own template id. The card is sent as a custom Ysf message in the same session
     * as the bound message.
     */
    protected final void sendCustomAction(String target, String params, String label) {
        ActionCard content = new ActionCard();
        content.setLabel(label);
        BotActionInfo cusAtta = new BotActionInfo();
        cusAtta.setTarget(target);
        cusAtta.setParams(params);
        cusAtta.setTemplateId(content.getTemplateId());
        content.setActionInfo(cusAtta);
        IMMessage message = MessageBuilder.createCustomMessage(this.message.getSessionId(), SessionTypeEnum.Ysf, content);
        getAdapter().getEventListener().sendMessage(message);
    }

    /**
     * Plain 14sp grey text, used for lines that subclasses add at runtime.
     */
    protected final TextView createLabel(String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(14);
        label.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
        return label;
    }

    protected final Button createButton(String text) {
        // defStyleAttr 0 means no theme button style is applied; the look comes entirely from the
        // calls below.
        Button button = new Button(context, null, 0);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(context.getResources().getColor(R.color.ysf_blue_5092e1));
        button.setBackgroundResource(R.drawable.ysf_btn_white_blue_bg_selector);
        return button;
    }

    @Override
    protected void bindContentView() {
        // Only the first child of contentContainer gets the bubble background; if there is no
        // child, nothing is changed.
        View root = contentContainer.getChildAt(0);
        if (root != null) {
            // Sent messages get the right-hand bubble and received messages the left-hand one,
            // both in their no-padding variants.
            int attaBgId = !isReceivedMessage() ? R.drawable.ysf_message_right_bg_no_padding : R.drawable.ysf_message_left_bg_no_padding;
            root.setBackgroundResource(attaBgId);
        }
    }

    @Override
    protected final int leftBackground() {
        return 0;
    }

    @Override
    protected final int rightBackground() {
        return 0;
    }
}
