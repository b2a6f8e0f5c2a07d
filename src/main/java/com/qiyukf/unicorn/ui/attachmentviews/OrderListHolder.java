/*
 * Renders a bot message that lists orders grouped by shop, and lets the user open a bottom popup
 * that pages through more orders. The inline list and the popup each use an OrderListAdapter,
 * which flattens shops into a header row followed by that shop's goods rows. Tapping a goods row
 * in either list sends a GoodsCard carrying that goods' target and params. The popup starts from
 * the message's shops and takes its first page cursor and token from the message action. Pulling
 * up sends a BotActionRequest notification, and orderNotifier, registered only while the popup is
 * open, appends the reply's shops and takes the next cursor and token from it.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.util.screen.ScreenUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.message.MessageHelper;
import com.qiyukf.unicorn.protocol.attachment.bot.BotActionInfo;
import com.qiyukf.unicorn.protocol.attachment.bot.BotActionRequest;
import com.qiyukf.unicorn.protocol.attachment.bot.OrderListNotification;
import com.qiyukf.unicorn.protocol.attachment.bot.card.GoodsCard;
import com.qiyukf.unicorn.protocol.attachment.bot.template.OrderListTemplate;
import com.qiyukf.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条订单消息
 */
public class OrderListHolder extends BaseAttachmentHolder implements
        View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        PullToRefreshLayout.OnLoadMoreListener {

    private TextView label;
    private ListView list;
    private View actionContainer;
    private TextView action;

    private OrderListAdapter adapter;

    /**
     * These popup views are replaced each time the popup opens and are only meaningful while it is
     * showing.
     */
    private PopupWindow popup;
    private ImageView closeButton;
    private PullToRefreshLayout refreshLayout;
    private PullableListView pullList;
    /**
     * Created the first time the popup opens, then reused; each opening resets it to the message's
     * own shops.
     */
    private OrderListAdapter popupAdapter;

    /**
     * Target and params of the action for the next page. They start from the message's action and
     * are replaced by the action of each page that arrives.
     */
    private String pageCursor;
    private String pageToken;
    /**
     * True only between a page request that was sent with code 200 and the first matching
     * order-list notification; onDismiss also clears it.
     */
    private boolean awaitingResponse;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_order_list;
    }

    @Override
    protected final void inflateContentView() {
        label = (TextView) findViewById(R.id.ysf_tv_order_list_label);
        list = (ListView) findViewById(R.id.ysf_lv_order_list);
        actionContainer = findViewById(R.id.ysf_order_list_action_container);
        action = (TextView) findViewById(R.id.ysf_tv_order_list_action);
        adapter = new OrderListAdapter();
    }

    @Override
    protected final void bindContentView() {
        super.bindContentView();

        OrderListTemplate attachment = (OrderListTemplate) message.getAttachment();
        label.setText(attachment.getLabel());
        adapter.setOrders(attachment.getShops());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // The "more" row needs both an action and at least three shops; for example, two shops
        // with an action still hide it.
        if (attachment.getAction() == null || attachment.getShops().size() < 3) {
            actionContainer.setVisibility(View.GONE);
            return;
        }

        actionContainer.setVisibility(View.VISIBLE);
        action.setText(attachment.getAction().getLabel());
        // The holder handles clicks for both this action and the popup's close button; onClick
        // tells them apart by view identity.
        action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == action) {
            // If the event listener reports that sending is not possible, the popup is not opened.
            if (!getAdapter().getEventListener().canSend()) {
                return;
            }
            popup = new PopupWindow(context);
            popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // The height is 80% of the screen height, truncated to int; for example, a 1920px
            // screen gives 1536px.
            popup.setHeight((int) (ScreenUtil.getScreenHeight() * 0.8));
            popup.setContentView(LayoutInflater.from(context).inflate(
                    R.layout.ysf_message_order_list_popup_window, null));
            // Color 0 is fully transparent, so only the inflated layout is visible.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(false);
            popup.setFocusable(true);
            popup.setOnDismissListener(this);
            popup.setAnimationStyle(R.style.ysf_dialog_window_animation_style);
            // The cast assumes the holder's context is an Activity. The popup is shown at the
            // bottom centre of that activity's content view.
            View decorView = ((Activity) context).getWindow().getDecorView();
            View rootView = decorView.findViewById(android.R.id.content);
            popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // These views come from the popup's own newly inflated content, so they are fresh
            // instances on every opening.
            closeButton = (ImageView) popup.getContentView().findViewById(R.id.ysf_iv_order_list_close);
            refreshLayout = (PullToRefreshLayout) popup.getContentView().findViewById(R.id.ysf_ptr_layout_order_list);
            pullList = (PullableListView) popup.getContentView().findViewById(R.id.ysf_lv_order_list);

            closeButton.setOnClickListener(this);
            pullList.setOnItemClickListener(this);

            OrderListTemplate attachment = (OrderListTemplate) message.getAttachment();
            // getAction is not null here, because the action view only becomes visible and
            // clickable when the bound attachment has an action.
            pageCursor = attachment.getAction().getTarget();
            pageToken = attachment.getAction().getParams();

            if (popupAdapter == null) {
                popupAdapter = new OrderListAdapter();
            }
            popupAdapter.setOrders(attachment.getShops());
            pullList.setAdapter(popupAdapter);
            pullList.setCanPullUp(true);
            refreshLayout.setOnLoadMoreListener(this);

            // Registered here and removed in onDismiss, so replies are only handled while the
            // popup is open.
            setNotificationObserving(true);
            getAdapter().getEventListener().onPopupShown();
        } else if (v == closeButton) {
            // Dismissing runs onDismiss, which stops observing and clears the wait flag.
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Stops observing and drops any pending wait, so a reply that arrives late is not applied
        // after the popup is closed.
        setNotificationObserving(false);
        awaitingResponse = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are disabled in the adapter, so only goods rows reach this method and the
        // cast holds.
        GoodsCard.Goods goods = (GoodsCard.Goods) parent.getAdapter().getItem(position);
        GoodsCard attachment = new GoodsCard();
        attachment.setGoods(goods);

        BotActionInfo cusAtta = new BotActionInfo();
        cusAtta.setTarget(goods.getTarget());
        cusAtta.setParams(goods.getParams());
        cusAtta.setTemplateId(attachment.getTemplateId());
        attachment.setActionInfo(cusAtta);

        // Sent in the same session as the bound message. Sending a GoodsCard rather than an
        // ActionCard makes the goods itself appear in the sent message.
        IMMessage message = MessageBuilder.createCustomMessage(this.message.getSessionId(), SessionTypeEnum.Ysf, attachment);
        getAdapter().getEventListener().sendMessage(message);

        // Choosing from the popup closes it; choosing from the inline list leaves the chat as it
        // is.
        if (parent == pullList) {
            popup.dismiss();
        }
    }

    @Override
    public final void onLoadMore() {
        // A session id of 0 from the session manager stops the load: it finishes with state 1,
        // shows a toast and sends nothing.
        if (UnicornSdk.getSessionManager().getSessionId(message.getSessionId()) == 0) {
            refreshLayout.loadMoreFinish(1);
            ToastUtil.showShort("会话已关闭，无法加载");
            return;
        }

        BotActionRequest attachment = new BotActionRequest();
        attachment.setTarget(pageCursor);
        attachment.setParams(pageToken);
        // The callback only reports whether the request was sent. The page itself arrives later as
        // a custom notification handled by orderNotifier.
        MessageHelper.sendNotification(attachment, message.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // Any code other than 200 ends the load with state 1 and stops waiting; on 200 the
                // holder starts waiting for the reply.
                if (code != 200) {
                    awaitingResponse = false;
                    refreshLayout.loadMoreFinish(1);
                } else {
                    awaitingResponse = true;
                }
            }
        });
    }

    private Observer<CustomNotification> orderNotifier = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Skips anything that arrives while no request is pending, outside a Ysf session, or
            // without an OrderListNotification attachment.
            if (!awaitingResponse || notification.getSessionType() != SessionTypeEnum.Ysf
                    || !(notification.getAttachment() instanceof OrderListNotification)) {
                return;
            }
            // Cleared before processing, so each sent request consumes at most one reply.
            awaitingResponse = false;

            OrderListNotification attachment = (OrderListNotification) notification.getAttachment();
            OrderListTemplate result = attachment.getOrderList();
            // A null result, a result with no action, or a result with no shops counts as the last
            // page. Any shops it still carries are appended, pull-up is disabled and the load
            // finishes with state 2. For example, two shops with no action are shown and loading
            // then stops.
            if (result == null || result.getAction() == null || result.getShops().isEmpty()) {
                // Shops that arrive with the last page are still shown.
                if (result != null && !result.getShops().isEmpty()) {
                    popupAdapter.appendOrders(result.getShops());
                    popupAdapter.notifyDataSetChanged();
                }
                pullList.setCanPullUp(false);
                refreshLayout.loadMoreFinish(2);
                return;
            }

            // The next pull-up request uses this page's action.
            pageCursor = result.getAction().getTarget();
            pageToken = result.getAction().getParams();

            popupAdapter.appendOrders(result.getShops());
            popupAdapter.notifyDataSetChanged();
            refreshLayout.loadMoreFinish(0);
        }
    };

    /**
     * true registers orderNotifier with the NIM observer service and false removes it.
     */
    private void setNotificationObserving(boolean isObserving) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(orderNotifier, isObserving);
    }

    private static class OrderListAdapter extends BaseAdapter {

        /**
         * A mixed list of Shop and Goods objects; the class of each entry decides its row type and
         * whether it can be clicked.
         */
        private List<Object> rows = new ArrayList<>();

        public final void setOrders(List<OrderListTemplate.Shop> orders) {
            rows.clear();
            appendOrders(orders);
        }

        // 每个店铺一行, 其后紧跟该店铺的商品行
        public final void appendOrders(List<OrderListTemplate.Shop> orders) {
            // Rows are appended without clearing, so later pages land after the existing rows.
            // Shops A with two goods and B with one give the rows A, g1, g2, B, g3.
            for (int i = 0; i < orders.size(); i++) {
                OrderListTemplate.Shop order = orders.get(i);
                rows.add(order);
                for (GoodsCard.Goods goods : order.getGoodsList()) {
                    rows.add(goods);
                }
            }
        }

        @Override
        public final int getCount() {
            return rows.size();
        }

        @Override
        public final Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getViewTypeCount() {
            // Type 0 is a shop header and type 1 a goods row. The ListView only recycles a view
            // into a row of the same type, which keeps the tag casts in getView valid.
            return 2;
        }

        @Override
        public final int getItemViewType(int position) {
            if (rows.get(position) instanceof OrderListTemplate.Shop) {
                return 0;
            }
            return 1;
        }

        /**
         * Header rows cannot be clicked, so onItemClick only ever sees goods.
         */
        @Override
        public final boolean isEnabled(int position) {
            return rows.get(position) instanceof GoodsCard.Goods;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0:
                    OrderHeaderHolder orderHeaderHolder;
                    if (convertView != null) {
                        orderHeaderHolder = (OrderHeaderHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.ysf_message_item_order_list_order_header, null);
                        orderHeaderHolder = new OrderHeaderHolder(convertView);
                        convertView.setTag(orderHeaderHolder);
                    }
                    orderHeaderHolder.bindHeader((OrderListTemplate.Shop) rows.get(position));
                    // The header at position 0 gets no top padding and no divider; every later
                    // header is separated from the goods above it.
                    orderHeaderHolder.setFirstItem(position == 0);
                    break;
                case 1:
                    GoodsItemHolder goodsItemHolder;
                    if (convertView != null) {
                        goodsItemHolder = (GoodsItemHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.ysf_message_item_order_list_goods_item, null);
                        goodsItemHolder = new GoodsItemHolder(convertView);
                        convertView.setTag(goodsItemHolder);
                    }
                    goodsItemHolder.bindGoods((GoodsCard.Goods) rows.get(position));
                    // The last row overall hides its divider.
                    goodsItemHolder.setDividerHidden(position == rows.size() - 1);
                    // A goods row directly before the next shop header gets an uninset divider;
                    // other dividers are inset 10dp. For A, g1, g2, B, g3: g1 is inset, g2 has
                    // padding 0, and g3 is last, so its divider is hidden.
                    if (position < rows.size() - 1 && rows.get(position + 1) instanceof OrderListTemplate.Shop) {
                        goodsItemHolder.setHorizontalPadding(0);
                    } else {
                        goodsItemHolder.setHorizontalPadding(ScreenUtil.dpToPx(10));
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        private static class OrderHeaderHolder {

            private View headerContent;
            private View divider;
            private TextView shopName;
            private TextView state;

            public OrderHeaderHolder(View root) {
                headerContent = root.findViewById(R.id.ysf_order_list_order_header_content);
                divider = root.findViewById(R.id.ysf_order_list_header_divider);
                shopName = (TextView) root.findViewById(R.id.ysf_tv_order_shop_name);
                state = (TextView) root.findViewById(R.id.ysf_tv_order_state);
            }

            public final void bindHeader(OrderListTemplate.Shop header) {
                shopName.setText(header.getName());
                state.setText(header.getState());
            }

            public final void setFirstItem(boolean isFirst) {
                headerContent.setPadding(0, isFirst ? 0 : ScreenUtil.dpToPx(10), 0, 0);
                divider.setVisibility(isFirst ? View.GONE : View.VISIBLE);
            }
        }

        private static class GoodsItemHolder {

            private GoodsHolder.GoodsInfoView goodsInfo;
            private View divider;

            public GoodsItemHolder(View root) {
                // Goods rows reuse GoodsInfoView, so the goods item layout must contain the same
                // view ids as the goods card layout.
                goodsInfo = new GoodsHolder.GoodsInfoView(root);
                divider = root.findViewById(R.id.ysf_v_order_list_goods_divider);
            }

            public final void bindGoods(GoodsCard.Goods goods) {
                goodsInfo.bind(goods);
            }

            public final void setDividerHidden(boolean isHidden) {
                divider.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            }

            /**
             * Only the divider is padded, which sets how far it is inset from the row edges.
             */
            public final void setHorizontalPadding(int horizontalPadding) {
                divider.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            }
        }
    }
}
