/*
 * Renders an order detail message: a label, status, person and address, plus an optional order
 * section. The section is shown only when the order string is non-empty. In that case one text
 * line per item is built with createLabel and added to itemContainer, which is cleared first
 * because holders are reused.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.util.screen.ScreenUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attachment.bot.template.OrderDetailTemplate;

/**
 * 订单详情
 */
public class OrderDetailHolder extends BaseAttachmentHolder {

    private TextView label;
    private TextView status;
    private TextView person;
    private TextView address;
    private View orderContainer;
    private TextView order;
    private LinearLayout itemContainer;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_order_detail;
    }

    @Override
    protected final void inflateContentView() {
        label = (TextView) findViewById(R.id.ysf_tv_order_detail_label);
        status = (TextView) findViewById(R.id.ysf_tv_order_detail_status);
        person = (TextView) findViewById(R.id.ysf_tv_order_detail_person);
        address = (TextView) findViewById(R.id.ysf_tv_order_detail_address);
        orderContainer = findViewById(R.id.ysf_ll_order_detail_order_container);
        order = (TextView) findViewById(R.id.ysf_tv_order_detail_order);
        itemContainer = (LinearLayout) findViewById(R.id.ysf_ll_order_detail_order_item_container);
    }

    @Override
    protected final void bindContentView() {
        super.bindContentView();

        OrderDetailTemplate attachment = (OrderDetailTemplate) message.getAttachment();
        label.setText(attachment.getLabel());
        status.setText(attachment.getStatus());
        person.setText(attachment.getPerson());
        address.setText(attachment.getAddress());

        // A null or empty order hides the whole section, and the item list is not read at all.
        if (TextUtils.isEmpty(attachment.getOrder())) {
            orderContainer.setVisibility(View.GONE);
            return;
        }

        orderContainer.setVisibility(View.VISIBLE);
        order.setText(attachment.getOrder());
        itemContainer.removeAllViews();
        // Each item line is full width, wraps its content and has a 2dp top margin; one params
        // instance is shared by all addView calls.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtil.dpToPx(2);
        // Items ["a", "b"] add two labels in that order, "a" above "b".
        for (String text : attachment.getItems()) {
            TextView orderLabel = createLabel(text);
            itemContainer.addView(orderLabel, layoutParams);
        }
    }
}
