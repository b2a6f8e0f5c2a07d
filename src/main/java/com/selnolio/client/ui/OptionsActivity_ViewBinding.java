/*
 * Connects OptionsActivity's eight annotated fields and its two title-bar click targets to the
 * views under a root. The constructor looks up and type-checks each view and attaches the click
 * listeners. unbind clears the fields and removes those listeners.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.client.widget.FullListView;
import com.selnolio.ui.R;

public class OptionsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    private OptionsActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View viewTitileLeftImageview;
    private View viewTitileRightText;


    @UiThread
    public OptionsActivity_ViewBinding(OptionsActivity target) {
        // Binding against the decor view means every id must exist in the layout set before
        // ButterKnife.bind is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionsActivity_ViewBinding(final OptionsActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the id is missing from the layout, instead of leaving
        // the field null.
        view = Utils.findRequiredView(source, R.id.titile_left_imageview, "field 'mTitileLeftImageview' and method 'onViewClicked'");
        // Fails with a message naming the field if the view found is not an ImageView.
        target.mTitileLeftImageview = Utils.castView(view, R.id.titile_left_imageview, "field 'mTitileLeftImageview'", ImageView.class);
        viewTitileLeftImageview = view;
        // The debouncing listener drops a second click that arrives in the same frame, so a double
        // tap cannot call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looks up the view and checks its type in one call, for fields that have no click
        // handler.
        target.mLinearGoodsDetail = Utils.findRequiredViewAsType(source, R.id.linear_goods_detail, "field 'mLinearGoodsDetail'", LinearLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", FullListView.class);
        // Both title-bar views call the same onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.titile_right_text, "field 'mTitileRightText' and method 'onViewClicked'");
        target.mTitileRightText = Utils.castView(view, R.id.titile_right_text, "field 'mTitileRightText'", TextView.class);
        viewTitileRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mContentLayoutTitle = Utils.findRequiredViewAsType(source, R.id.content_layout_title, "field 'mContentLayoutTitle'", RelativeLayout.class);
        target.mEditGoodsDetail = Utils.findRequiredViewAsType(source, R.id.edit_goods_detail, "field 'mEditGoodsDetail'", EditText.class);
        target.mTitileText = Utils.findRequiredViewAsType(source, R.id.titile_text, "field 'mTitileText'", TextView.class);
        target.mTextLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'mTextLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionsActivity target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to the views.
        target.mTitileLeftImageview = null;
        target.mLinearGoodsDetail = null;
        target.mRecycler = null;
        target.mTitileRightText = null;
        target.mContentLayoutTitle = null;
        target.mEditGoodsDetail = null;
        target.mTitileText = null;
        target.mTextLength = null;

        // Removing the listeners releases the anonymous classes holding the activity, so the views
        // no longer keep it alive.
        viewTitileLeftImageview.setOnClickListener(null);
        viewTitileLeftImageview = null;
        viewTitileRightText.setOnClickListener(null);
        viewTitileRightText = null;
    }
}
