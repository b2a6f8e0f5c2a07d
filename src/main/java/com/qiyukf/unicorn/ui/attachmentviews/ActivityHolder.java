/*
 * Renders an activity bot message made of an optional banner image, a label and a single button.
 * The button opens the action's target through the base holder's openUrl. Views are found once in
 * inflateContentView and refilled on each bind, after the base class has set the bubble
 * background.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoadHelper;
import com.qiyukf.nim.uikit.common.util.screen.ScreenUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attachment.bot.template.ActivityTemplate;

/**
 * 活动消息
 */
public class ActivityHolder extends BaseAttachmentHolder {

    private ImageView image;
    private TextView label;
    private Button actionButton;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_activity;
    }

    @Override
    protected final void inflateContentView() {
        image = (ImageView) findViewById(R.id.ysf_iv_activity_img);
        label = (TextView) findViewById(R.id.ysf_tv_activity_label);
        actionButton = (Button) findViewById(R.id.ysf_btn_activity_action);
    }

    @Override
    protected final void bindContentView() {
        super.bindContentView();

        final ActivityTemplate attachment = (ActivityTemplate) message.getAttachment();
        // A null or empty image string hides the image view. Because holders are reused, the other
        // branch must set it visible again.
        if (TextUtils.isEmpty(attachment.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // The image is requested at the bubble's maximum width and 92dp tall, so the loader
            // sizes it to fit the bubble.
            int width = (int) context.getResources().getDimension(R.dimen.ysf_bubble_max_width);
            int height = ScreenUtil.dpToPx(92);
            ImageLoadHelper.loadImage(attachment.getImage(), image, width, height);
        }

        label.setText(attachment.getLabel());

        actionButton.setText(attachment.getAction().getLabel());
        // The listener is replaced on every bind, and it reads the action from the attachment
        // captured for this bind when the click happens.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(attachment.getAction().getTarget());
            }
        });
    }
}
