/*
 * Renders a message bubble made of an optional header, a vertical list of tappable rows and an
 * optional footer; subclasses supply the texts, the items, the row text and the click handling
 * through the abstract hooks. bindData asks for the header, the items and the footer in that
 * order, and which sections are visible decides the dividers: the header divider shows only when a
 * list follows it, and the footer divider only when a header or list comes before it. Header and
 * footer text go through emoji and link span processing keyed by the message's session id. Text
 * colours come from the SDK's UI customization when set, otherwise from built-in resources.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.util.string.StringUtil;
import com.qiyukf.nim.uikit.session.emoji.EmojiSpanHelper;
import com.qiyukf.nim.uikit.session.helper.LinkSpanHelper;
import com.qiyukf.nim.uikit.session.helper.LinkTouchHelper;
import com.qiyukf.nim.uikit.session.viewholder.MessageViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.UICustomization;

import java.util.List;

/**
 * 可点击列表气泡
 */
public abstract class ClickableListViewHolder<T> extends MessageViewHolderBase {

    /**
     * The bubble itself; its background is swapped per side in bindData.
     */
    private View contentView;
    private View headerLayout;
    private TextView headerText;
    private View headerDivider;
    /**
     * Holds one inflated row per item; it is emptied and rebuilt on every bind.
     */
    private LinearLayout listContainer;
    private View footerLayout;
    private TextView footerText;
    private View footerDivider;

    @Override
    protected final int getLayoutResId() {
        return R.layout.ysf_message_item_clickable_list;
    }

    @Override
    protected final void initViews() {
        contentView = findViewById(R.id.ysf_clickable_list_content);
        headerLayout = findViewById(R.id.ysf_clickable_list_header);
        headerText = (TextView) findViewById(R.id.ysf_clickable_list_header_text);
        headerDivider = findViewById(R.id.ysf_clickable_list_header_divider);
        listContainer = (LinearLayout) findViewById(R.id.ysf_clickable_list_container);
        footerLayout = findViewById(R.id.ysf_clickable_list_footer);
        footerText = (TextView) findViewById(R.id.ysf_clickable_list_footer_text);
        footerDivider = findViewById(R.id.ysf_clickable_list_footer_divider);
        // Header and footer take the left-side customization colours whichever side the bubble is
        // on.
        headerText.setTextColor(getTextMsgColor(headerText.getContext()));
        headerText.setLinkTextColor(getLinkColor(headerText.getContext()));
        // The shared LinkTouchHelper listener goes with the link spans that createSpannable adds
        // to this text.
        headerText.setOnTouchListener(LinkTouchHelper.getTouchListener());
        footerText.setTextColor(getTextMsgColor(footerText.getContext()));
        footerText.setLinkTextColor(getLinkColor(footerText.getContext()));
        footerText.setOnTouchListener(LinkTouchHelper.getTouchListener());
    }

    @Override
    protected final void bindData() {
        // The no-padding selectors go with the zero content padding returned by
        // getContentPaddingLeft and getContentPaddingRight.
        contentView.setBackgroundResource(isLeft() ? R.drawable.ysf_message_item_left_no_padding_selector : R.drawable.ysf_message_item_right_no_padding_selector);
        String header = getHeaderText();
        if (TextUtils.isEmpty(header)) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // Hidden by default; it is turned on below only when a non-empty list follows the
            // header.
            headerDivider.setVisibility(View.GONE);
            headerText.setText(createSpannable(context, header));
        }
        final List<T> list = getItems();
        // Cleared before the emptiness check so that rows from an earlier bind of this holder
        // never stay on screen, even when the new list is null or empty.
        listContainer.removeAllViews();
        if (list == null || list.isEmpty()) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            if (headerLayout.getVisibility() == View.VISIBLE) {
                headerDivider.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                final T item = list.get(i);
                // Inflated with no parent, so the row's width and height are set when it is added
                // to the container.
                View view = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_clickable_item, null);
                TextView text = (TextView) view.findViewById(R.id.ysf_clickable_item_text);
                fillItemView(text, item);
                // When items are not clickable, each row is disabled and drawn grey; the click
                // listener is still attached, but a disabled view does not deliver clicks.
                if (!isItemClickable()) {
                    view.setEnabled(false);
                    text.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
                } else {
                    view.setEnabled(true);
                    text.setTextColor(getLinkColor(text.getContext()));
                }
                View itemDivider = view.findViewById(R.id.ysf_clickable_item_divider);
                // Only rows before the last get a divider: with three items, rows 0 and 1 show it
                // and row 2 hides it.
                if (i != list.size() - 1) {
                    itemDivider.setVisibility(View.VISIBLE);
                } else {
                    itemDivider.setVisibility(View.GONE);
                }
                // Each listener captures its own final item, so a tap reports the row's item and
                // not the loop's last one.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onListItemClick(item);
                    }
                });

                listContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        String footer = getFooterText();
        if (TextUtils.isEmpty(footer)) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            // Unlike the header, the footer text is passed through StringUtil.format before spans
            // are added.
            footer = StringUtil.format(footer);
            footerText.setText(createSpannable(context, footer));
            // Example: no header and an empty list leave the footer alone in the bubble, so its
            // divider is hidden; with either one visible, it is shown.
            if (headerLayout.getVisibility() == View.VISIBLE || listContainer.getVisibility() == View.VISIBLE) {
                footerDivider.setVisibility(View.VISIBLE);
            } else {
                footerDivider.setVisibility(View.GONE);
            }
        }
    }

    protected abstract void fillItemView(TextView itemTextView, T item);

    protected abstract void onListItemClick(final T item);

    /**
     * Defaults to true; a subclass returns false to show the rows disabled and grey.
     */
    protected boolean isItemClickable() {
        return true;
    }

    protected abstract String getHeaderText();

    protected abstract String getFooterText();

    protected abstract List<T> getItems();

    @Override
    protected final int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected final int getContentPaddingRight() {
        return 0;
    }

    /**
     * Emoji spans are built first, then link spans are added onto that result, both using the
     * bound message's session id.
     */
    private Spannable createSpannable(final Context context, final String message) {
        SpannableString spannable = EmojiSpanHelper.makeSpannable(context, this.message.getSessionId(), message);
        return LinkSpanHelper.addLinks(context, this.message.getSessionId(), spannable);
    }

    /**
     * A customization value of 0 is taken as unset and falls back to the built-in dark text
     * colour; getLinkColor below follows the same rule.
     */
    private static int getTextMsgColor(final Context context) {
        UICustomization uiCustomization = UnicornSdk.getOptions().uiCustomization;
        if (uiCustomization == null || uiCustomization.textMsgColorLeft == 0) {
            return context.getResources().getColor(R.color.ysf_black_2b2b2b);
        }
        return uiCustomization.textMsgColorLeft;
    }

    private static int getLinkColor(final Context context) {
        UICustomization uiCustomization = UnicornSdk.getOptions().uiCustomization;
        if (uiCustomization == null || uiCustomization.hyperLinkColorLeft == 0) {
            return context.getResources().getColor(R.color.ysf_text_link_color_blue);
        }
        return uiCustomization.hyperLinkColorLeft;
    }
}
