/*
 * Builds a title-bar action menu inside a host container and sends every tap to one listener.
 * attach must run first: it clears the container, installs a horizontal row and captures the
 * context that all later views use, and setItems does nothing before that. With fewer than three
 * items each item sits in the row. With three or more, only the first sits in the row and the rest
 * go into a drop-down popup opened by a "more" icon. Showing the popup dims the host activity
 * window, and the popup's dismiss listener restores it.
 */
package com.qiyukf.unicorn.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.nim.uikit.common.util.display.DisplayUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ui.evaluate.EvaluateViewDecorator;
import com.qiyukf.unicorn.ui.menu.ActionItem.ActionType;
import com.qiyukf.unicorn.util.ViewUtil2;

import java.util.List;

public final class ServiceActionMenu {

    /**
     * Receives the tapped item. For the "more" icon a fresh item of type MORE is passed, so
     * opening the popup and picking an item both reach onAction.
     */
    public interface ActionListener {

        void onAction(ActionItem item);

    }

    private UICustomization customization;

    /**
     * Last list applied by setItems, kept so an equal list arriving again skips the rebuild.
     */
    private List<ActionItem> items;

    private ViewGroup container;
    private Context context;
    private ActionListener listener;
    private EvaluateViewDecorator viewDecorator;

    /**
     * Horizontal row placed in the container; it is cleared and refilled each time the item list
     * changes.
     */
    private LinearLayout menuLayout;

    /**
     * Holds the items from index 1 on. It is created only when three or more items are set and
     * replaced on each such rebuild.
     */
    private PopupWindow popupWindow;

    /**
     * customization may be null, in which case the dark styling is used.
     */
    public ServiceActionMenu(UICustomization customization) {
        this.customization = customization;
    }

    /**
     * A null container is ignored and leaves earlier state untouched. Anything already in the
     * container is removed so the row is its only child, padded 10 dp on each side.
     */
    public void attach(ViewGroup container) {
        if (container != null) {
            this.container = container;

            context = container.getContext();
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(LinearLayout.HORIZONTAL);
            menuLayout.setGravity(Gravity.CENTER_VERTICAL);
            menuLayout.setPadding(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(10), 0);
            this.container.removeAllViews();
            this.container.addView(menuLayout);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setViewDecorator(EvaluateViewDecorator viewDecorator) {
        this.viewDecorator = viewDecorator;
    }

    /**
     * Compares the new list to the stored one element by element with equals. Same size and every
     * pair equal means no change, so the views and popup are kept. Example: stored [A, B] and new
     * [A, C] differ at index 1, so everything is rebuilt.
     */
    public void setItems(List<ActionItem> items) {
        if (container != null) {
            boolean changed = true;
            if (this.items != null && this.items.size() == items.size()) {
                changed = false;
                for (int i = 0; i < this.items.size(); i++) {
                    if (!this.items.get(i).equals(items.get(i))) {
                        changed = true;
                        break;
                    }
                }
            }
            if (changed) {
                this.items = items;

                // Closes a showing popup before the field is replaced below; afterwards the old
                // window could no longer be dismissed through this field.
                dismissPopup();

                // Each item is initialised with the context before any view reads its title or
                // icons.
                for (ActionItem item : this.items) {
                    item.init(context);
                }

                menuLayout.removeAllViews();
                // Example: with four items, item 0 goes in the row followed by the more icon, and
                // items 1 to 3 go in the popup.
                if (this.items.size() >= 3) {
                    final ActionItem transferServiceItem = this.items.get(0);
                    View transferServiceView = createItemView(transferServiceItem, false);
                    menuLayout.addView(transferServiceView);

                    // 添加一个“更多”图标的View
                    ImageView moreView = new ImageView(context);
                    moreView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    moreView.setImageResource(isTitleBarLight() ? R.drawable.ysf_ic_menu_more_light :
                            R.drawable.ysf_ic_menu_more_dark);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null) {
                                // Anchored below the row, shifted 30 dp left and 10 dp down.
                                popupWindow.showAsDropDown(menuLayout, -DisplayUtil.dpToPx(30), DisplayUtil.dpToPx(10));
                                // Dimming applies only when the context is an Activity; the
                                // popup's dismiss listener sets alpha back to 1.
                                if (context instanceof Activity) {
                                    Window window = ((Activity) context).getWindow();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    lp.alpha = 0.5f;
                                    window.setAttributes(lp);
                                }
                            }
                            if (listener != null) {
                                listener.onAction(new ActionItem(ActionType.MORE));
                            }
                        }
                    });
                    // The more icon gets a square box of the title-bar icon size, with a 10 dp gap
                    // from the first item.
                    int iconSize = (int) context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                    lp.leftMargin = DisplayUtil.dpToPx(10);
                    menuLayout.addView(moreView, lp);
                    // 添加“更多”图标View的弹窗内容
                    showPopupMenu(this.items);
                } else {
                    for (int i = 0; i < this.items.size(); i++) {
                        ActionItem item = this.items.get(i);
                        View v = createItemView(item, false);
                        // The first item has no left margin; every later one is spaced 10 dp from
                        // its neighbour.
                        if (i > 0) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.leftMargin = DisplayUtil.dpToPx(10);
                            v.setLayoutParams(lp);
                        }
                        menuLayout.addView(v);
                    }
                }
            }
        }
    }

    /**
     * Builds the popup without showing it; the more icon's click handler shows it. Rows start at
     * index 1 because index 0 is already in the title row. A half-dp divider goes before every row
     * but the first, so n items give n-1 rows and n-2 dividers.
     */
    private void showPopupMenu(List<ActionItem> items) {
        LinearLayout panelLayout = new LinearLayout(context);
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout.setBackgroundResource(R.drawable.ysf_menu_panel_background);

        for (int i = 1; i < items.size(); i++) {
            final ActionItem item = items.get(i);
            if (i > 1) {
                View dividerView = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider,
                        panelLayout, false);
                panelLayout.addView(dividerView, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
            }
            panelLayout.addView(createItemView(item, true), LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Fixed 100 dp width, with the height wrapping the rows; the transparent background leaves
        // only the panel drawable visible.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(DisplayUtil.dpToPx(100));
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(panelLayout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Undoes the 0.5 alpha set when the popup was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    Window window = ((Activity) context).getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1f;
                    window.setAttributes(lp);
                }
            }
        });
    }

    /**
     * isFolded picks the popup row layout instead of the title-row layout. Views are inflated with
     * no parent, so callers supply the layout params.
     */
    private View createItemView(final ActionItem item, boolean isFolded) {
        View view;
        if (!isFolded) {
            view = LayoutInflater.from(context).inflate(R.layout.ysf_service_action_menu_item, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ysf_service_action_menu_item_folded, null);
        }
        ImageView iconImg = view.findViewById(R.id.ysf_action_menu_icon);
        TextView titleTv = view.findViewById(R.id.ysf_action_menu_title);
        titleTv.setText(item.getTitle());
        // Only inline rows with a light title bar use the light icon and text colours; popup rows
        // always use the dark set.
        if (!isFolded && isTitleBarLight()) {
            iconImg.setImageResource(item.getLightIconRes());
            titleTv.setTextColor(context.getResources().getColorStateList(R.color.ysf_title_bar_text_color_light_selector));
        } else {
            iconImg.setImageResource(item.getDarkIconRes());
            titleTv.setTextColor(context.getResources().getColorStateList(R.color.ysf_title_bar_text_color_dark_selector));
        }

        // A non-empty icon URL loads a remote image over the resource set above, sized to the
        // title-bar icon dimension.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            int iconSize = (int) context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
            ImageLoaderHelper.loadImage(item.getIconUrl(), iconImg, iconSize, iconSize);
        }

        // Limits the title to three ems and ends longer text with an ellipsis.
        if (item.getType() == ActionType.TRUNCATE_TITLE) {
            titleTv.setMaxEms(3);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The item decides whether the row takes taps; for EVALUATE the decorator may still change
        // the view.
        ViewUtil2.setEnabledRecursive(view, item.isEnabled());
        // Without a decorator, the evaluate row keeps only the enabled state taken from the item.
        if (item.getType() == ActionType.EVALUATE) {
            if (viewDecorator != null) {
                viewDecorator.decorate(view);
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup first means a pick from the popup leaves no menu open when the
                // listener reacts; for inline rows it does nothing when no popup is showing.
                dismissPopup();
                if (listener != null) {
                    listener.onAction(item);
                }
            }
        });

        return view;
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Light styling is used only when a customization is set and its titleBarStyle equals 1; any
     * other value, or a null customization, gives dark.
     */
    private boolean isTitleBarLight() {
        return customization != null && customization.titleBarStyle == 1;
    }

}
