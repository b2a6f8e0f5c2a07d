/*
 * Shows one option list and returns the user's choice to the caller. onCreate runs initData, which
 * sets the index, the mode, the items and the adapter, and then initView, which sets the title and
 * the mode's controls. In single mode the adapter's row click returns at once. In multi mode the
 * rows only toggle, and the confirm button walks mItems to collect every checked row. mItems is
 * the list held by Options, so the adapter and the confirm loop see the same check flags.
 */
package com.selnolio.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.client.adapter.OptionAdapter;
import com.selnolio.client.bean.Options;
import com.selnolio.client.widget.FullListView;
import com.selnolio.ui.R;

import java.util.List;

/**
 * Picks a demand option from Options.getOptionsMap(ctx).get(index) (extra "index", also the
 * request code). Single choice returns "item" (name) and "id" at once; the store goods list
 * (INDEX_STOREGOODS) allows up to 3 and a free text, and returns "item" (names and the free
 * text), "ids" and "good_other" on confirm. The check marks live in the Options lists, so a
 * reopened picker shows them.
 */
public class OptionsActivity extends BaseActivity {
    /**
     * Titles by Options.INDEX_* (0..7).
     */
    private static final String[] TITLES = {"仓库类型", "仓库模式", "仓库地坪", "仓库高度", "消防设施", "租赁周期", "存放物品", "截止时间"};
    /**
     * The free text is capped at 30 characters; afterTextChanged cuts anything longer.
     */
    private static final int MAX_COUNT = 30;
    @BindView(R.id.titile_left_imageview)
    ImageView mTitileLeftImageview;
    @BindView(R.id.linear_goods_detail)
    LinearLayout mLinearGoodsDetail;
    @BindView(R.id.recycler)
    FullListView mRecycler;
    @BindView(R.id.titile_right_text)
    TextView mTitileRightText;
    @BindView(R.id.content_layout_title)
    RelativeLayout mContentLayoutTitle;
    @BindView(R.id.edit_goods_detail)
    EditText mEditGoodsDetail;
    @BindView(R.id.titile_text)
    TextView mTitileText;
    @BindView(R.id.text_length)
    TextView mTextLength;

    /**
     * Defaults to 0 when the intent carries no extras.
     */
    private int mIndex;
    private boolean mManySelect;
    /**
     * Null when the map has no entry for mIndex; the confirm loop checks for that.
     */
    private List<Options.Item> mItems;
    private OptionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIndex = getIntent().getExtras().getInt("index");
        }
        // Only the store goods list allows several choices; every other index is single choice.
        mManySelect = mIndex == Options.INDEX_STOREGOODS;
        mItems = Options.getOptionsMap(mActivity).get(mIndex);
        mAdapter = new OptionAdapter(mActivity, mManySelect);
        mAdapter.setOnClickListener(mOnClickListener);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setData(mItems);
    }

    private void initView() {
        // An index outside TITLES leaves the layout's own title text in place.
        if (mIndex >= 0 && mIndex < TITLES.length) {
            mTitileText.setText(TITLES[mIndex]);
            mTitileText.setTextColor(getResources().getColor(R.color.comm_text_3a));
        }
        // Multi-select confirms from the title bar and shows the free-text box; single-select
        // returns as soon as a row is tapped.
        if (mManySelect) {
            mTitileRightText.setVisibility(View.VISIBLE);
            mTitileRightText.setText(getString(R.string.confirm));
            mTitileRightText.setTextColor(getResources().getColor(R.color.comm_red_e8));
            mLinearGoodsDetail.setVisibility(View.VISIBLE);
            mEditGoodsDetail.addTextChangedListener(mTextWatcher);
            // Sets the counter before any typing, for example "0/30".
            setLeftCount();
        } else {
            mTitileRightText.setVisibility(View.GONE);
            mLinearGoodsDetail.setVisibility(View.GONE);
        }
    }

    private void setLeftCount() {
        mTextLength.setText(mEditGoodsDetail.getText().length() + "/" + MAX_COUNT);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Pasting 35 characters deletes characters 30 to 35. The deletion fires this watcher
            // again, which then finds 30 characters and only updates the counter.
            if (s.length() > MAX_COUNT) {
                s.delete(MAX_COUNT, s.length());
            }
            setLeftCount();
        }
    };

    @OnClick({R.id.titile_left_imageview, R.id.titile_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titile_left_imageview:
                finish();
                break;
            case R.id.titile_right_text:
                // 提交选中的物品: names and ids joined by ",", plus the free text
                StringBuilder names = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                if (mItems != null) {
                    for (Options.Item item : mItems) {
                        if (item.isCheck()) {
                            // Separators go only between entries. For example, checked A (id 1)
                            // and C (id 3) give "A,C" and "1,3".
                            if (names.length() > 0) {
                                names.append(",");
                                ids.append(",");
                            }
                            names.append(item.name);
                            ids.append(item.id);
                        }
                    }
                }
                String other = mEditGoodsDetail.getText().toString().trim();
                // The label shows the free text too, so "other" alone still fills the field.
                if (other.length() > 0) {
                    // For example, "A,C" with the free text "glass" becomes "A,C,glass". With
                    // nothing checked it is just "glass", and ids stays "".
                    names.append(names.length() > 0 ? "," : "").append(other);
                }
                Intent data = new Intent();
                data.putExtra("item", names.toString());
                data.putExtra("ids", ids.toString());
                // The raw free text is also returned on its own, so the caller can tell it apart
                // from the option names in "item".
                data.putExtra("good_other", other);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In multi-select mode the adapter only toggles the row; the confirm button returns.
            if (!mManySelect) {
                // The adapter tags each row with its Options.Item; a row without a tag is ignored.
                Options.Item item = (Options.Item) view.getTag(R.id.item_data);
                if (item != null) {
                    Intent data = new Intent();
                    data.putExtra("item", item.name);
                    // Single choice returns the key "id", while multi choice returns "ids".
                    data.putExtra("id", item.id);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    };
}
