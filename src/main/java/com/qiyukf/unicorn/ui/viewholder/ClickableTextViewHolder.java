/*
 * Feeds a ClickableListAttachment into the clickable list bubble, showing each item's label as a
 * row and sending that label back into the session when a row is tapped. When the attachment has
 * no title and exactly one item that has a description, the description becomes the header and the
 * list is hidden; getHeaderText and getItems apply the same test so the two agree.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.protocol.attach.message.TextAttachment;
import com.qiyukf.unicorn.protocol.attach.model.ClickableListAttachment;

import java.util.List;

/**
 * 可点击文本气泡
 */
public class ClickableTextViewHolder extends ClickableListViewHolder<ClickableListAttachment.Item> {

    @Override
    protected final void fillItemView(TextView itemTextView, ClickableListAttachment.Item item) {
        itemTextView.setText(item.label);
    }

    @Override
    protected final void onListItemClick(ClickableListAttachment.Item item) {
        // Any session status other than 1 sends a plain text message with the label, marked
        // success before sending; status 1 instead sends a custom message whose TextAttachment
        // carries both the item id and the label.
        if (UnicornSdk.getSessionManager().getSessionStatus(message.getSessionId()) != 1) {
            IMMessage textMessage = MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), item.label);
            textMessage.setStatus(MsgStatusEnum.success);
            getAdapter().getContainer().sendMessage(textMessage);
        } else {
            TextAttachment customAttachment = new TextAttachment();
            customAttachment.setId(item.id);
            customAttachment.setText(item.label);
            IMMessage customMessage = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), customAttachment);
            getAdapter().getContainer().sendMessage(customMessage);
        }
    }

    @Override
    protected final String getHeaderText() {
        ClickableListAttachment attachment = (ClickableListAttachment) message.getAttachment();
        List<ClickableListAttachment.Item> list = attachment.getItems();
        // Example: an empty title with one item whose description is present gives that
        // description as the header, and getItems then returns null so no row is shown; otherwise
        // the title is used, or null hides the header.
        if (TextUtils.isEmpty(attachment.getTitle()) && list != null && list.size() == 1 && !TextUtils.isEmpty(list.get(0).description)) {
            return list.get(0).description;
        }
        if (!TextUtils.isEmpty(attachment.getTitle())) {
            return attachment.getTitle();
        }
        return null;
    }

    @Override
    protected final String getFooterText() {
        ClickableListAttachment attachment = (ClickableListAttachment) message.getAttachment();
        // Returned unchanged; a null or empty footer hides the footer section.
        return attachment.getFooter();
    }

    @Override
    protected final List<ClickableListAttachment.Item> getItems() {
        ClickableListAttachment attachment = (ClickableListAttachment) message.getAttachment();
        List<ClickableListAttachment.Item> list = attachment.getItems();
        // This must stay the same test as in getHeaderText, or the single item would show both as
        // header and as a row, or in neither place.
        if (TextUtils.isEmpty(attachment.getTitle()) && list != null && list.size() == 1 && !TextUtils.isEmpty(list.get(0).description)) {
            return null;
        }
        return list;
    }
}
