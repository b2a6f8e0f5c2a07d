/*
 * Renders a logistics bot message: a label, a title, a list of transport entries and an optional
 * action link. Each holder creates one TransportAdapter. Each bind gives it the attachment's
 * transports and sets it on the ListView again, with the first entry drawn highlighted. The action
 * row is shown only when the attachment has an action, and its click opens the action target
 * through openUrl.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.util.screen.ScreenUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attachment.bot.template.LogisticTemplate;

import java.util.List;

/**
 * 物流消息
 */
public class LogisticHolder extends BaseAttachmentHolder {

    private TextView label;
    private TextView title;
    private ListView transportList;
    private View actionContainer;
    private TextView actionText;

    private TransportAdapter adapter;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_logistic;
    }

    @Override
    protected final void inflateContentView() {
        label = (TextView) findViewById(R.id.ysf_tv_logistic_label);
        title = (TextView) findViewById(R.id.ysf_tv_logistic_title);
        transportList = (ListView) findViewById(R.id.ysf_lv_logistic_transport_info);
        actionContainer = findViewById(R.id.ysf_logistic_action_container);
        actionText = (TextView) findViewById(R.id.ysf_tv_logistic_action);
        // Created once per holder and reused; each bind only swaps the list it reads from.
        adapter = new TransportAdapter();
    }

    @Override
    protected final void bindContentView() {
        super.bindContentView();

        final LogisticTemplate attachment = (LogisticTemplate) message.getAttachment();
        label.setText(attachment.getLabel());
        title.setText(attachment.getTitle().getLabel());
        adapter.setItems(attachment.getTransports());
        // Setting the adapter again makes the ListView rebuild its rows from the newly set list.
        transportList.setAdapter(adapter);

        // With no action, the row is hidden and binding stops here. The visible branch below
        // restores it when a reused holder later binds a message that has an action.
        if (attachment.getAction() == null) {
            actionContainer.setVisibility(View.GONE);
            return;
        }

        actionContainer.setVisibility(View.VISIBLE);
        actionText.setText(attachment.getAction().getLabel());
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(attachment.getAction().getTarget());
            }
        });
    }

    /**
     * Keeps a reference to the list it is given. setItems must run before the ListView asks for
     * rows, because getCount reads that list.
     */
    private static class TransportAdapter extends BaseAdapter {

        private List<LogisticTemplate.Transport> items;

        public final void setItems(List<LogisticTemplate.Transport> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position is used as the id, so ids change whenever the list changes.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TransportItemHolder holder;
            // A recycled row carries the holder that was stored in its tag when it was inflated.
            if (convertView != null) {
                holder = (TransportItemHolder) convertView.getTag();
            } else {
                // Inflated with a null parent, so the row's root layout_ attributes are not
                // applied against the list.
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ysf_message_item_logistic_item, null);
                holder = new TransportItemHolder(convertView);
                convertView.setTag(holder);
            }

            holder.bindItem(items.get(position));
            // Only the first entry is highlighted. The flag is set on every call because a
            // recycled row may still carry the highlight from position 0.
            holder.setHighlighted(position == 0);
            return convertView;
        }

        private static class TransportItemHolder {

            private View icon;
            private View line;
            private TextView message;
            private TextView time;

            public TransportItemHolder(View root) {
                icon = root.findViewById(R.id.ysf_iv_logistic_icon);
                line = root.findViewById(R.id.ysf_logistic_line);
                message = (TextView) root.findViewById(R.id.ysf_tv_logistic_transport_message);
                time = (TextView) root.findViewById(R.id.ysf_tv_logistic_transport_time);
            }

            public final void bindItem(LogisticTemplate.Transport item) {
                message.setText(item.getMessage());
                time.setText(item.getTime());
            }

            /**
             * Selected state lets state-based drawables and colors change on the icon and both
             * texts. The highlighted row also gives the line view 20dp of top padding; other rows
             * reset it to 0.
             */
            public final void setHighlighted(boolean isHighlighted) {
                icon.setSelected(isHighlighted);
                line.setPadding(0, isHighlighted ? ScreenUtil.dpToPx(20) : 0, 0, 0);
                message.setSelected(isHighlighted);
                time.setSelected(isHighlighted);
            }
        }
    }
}
