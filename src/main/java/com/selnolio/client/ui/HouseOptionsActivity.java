/*
 * Shows one list of house options chosen by the "index" extra and returns the choice to the caller
 * with RESULT_OK, as "item" (names) and "id" extras. In single-select mode, a click that the
 * adapter forwards to mOnClickListener returns the tagged item at once. In multi-select mode, the
 * confirm text gathers every item of HouseOptions.getData(index) whose isCheck is true, and
 * optionsJoint joins their names and ids with commas. ButterKnife.bind must run before initData
 * and initView because both use bound views. initData must run before initView because initView
 * reads the mManySelect flag that initData sets.
 */
package com.selnolio.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.client.adapter.HouseOptionAdapter;
import com.selnolio.client.bean.HouseOptions;
import com.selnolio.client.widget.FullListView;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class HouseOptionsActivity extends BaseActivity {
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
     * Defaults to 0 when the "index" extra is absent, which selects the first title and data set.
     */
    int index;
    HouseOptionAdapter mAdapter;
    /**
     * False unless the caller passes "many_select" as true.
     */
    boolean mManySelect;
    /**
     * Comma-joined ids, written only by optionsJoint and read right after it in the confirm
     * branch.
     */
    private String mIds;

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("index")) {
                index = getIntent().getExtras().getInt("index");
            }
            if (getIntent().getExtras().containsKey("many_select")) {
                mManySelect = getIntent().getExtras().getBoolean("many_select");
            }
        }
        String[] titles = getResources().getStringArray(R.array.house_option_title);
        // An index at or past the end of the title array leaves the title unset, but data for that
        // index is still loaded below.
        if (index < titles.length) {
            mTitileText.setText(titles[index]);
            mTitileText.setTextColor(getResources().getColor(R.color.comm_text_3a));
        }
        // The adapter receives the selection mode, and its clicks are routed to mOnClickListener.
        mAdapter = new HouseOptionAdapter(mActivity, mManySelect);
        mAdapter.setOnClickListener(mOnClickListener);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setData(HouseOptions.getData(index));
    }

    private void initView() {
        if (mManySelect) {
            mTitileRightText.setVisibility(View.VISIBLE);
            mTitileRightText.setText(getString(R.string.confirm));
            mTitileRightText.setTextColor(getResources().getColor(R.color.comm_red_e8));
        } else {
            mTitileRightText.setVisibility(View.GONE);
        }
        // The goods-detail block is hidden whichever mode is used.
        mLinearGoodsDetail.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @OnClick({R.id.titile_left_imageview, R.id.titile_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titile_left_imageview:
                finish();
                break;

            case R.id.titile_right_text:
                //提交选中的项
                List<HouseOptions.Item> selectItems = new ArrayList<>();
                // Collects checked items in list order, so the returned names and ids follow the
                // order of the options.
                for (int i = 0; i < HouseOptions.getData(index).size(); i++) {
                    boolean check = HouseOptions.getData(index).get(i).isCheck();
                    if (check) {
                        selectItems.add(HouseOptions.getData(index).get(i));
                    }
                }
                // optionsJoint also fills mIds, so it has to run before mIds is put into the
                // intent.
                String name = optionsJoint(selectItems);
                Intent data = new Intent();
                data.putExtra("item", name);
                data.putExtra("id", mIds);
                // With nothing checked, the result is still RESULT_OK, and both "item" and "id"
                // are empty strings.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }


    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignored in multi-select mode, where a result is only sent through the confirm text.
            if (!mManySelect) {
                HouseOptions.Item tag = (HouseOptions.Item) view.getTag(R.id.item_data);
                // A clicked view without an item under R.id.item_data does nothing.
                if (tag != null) {
                    Intent data = new Intent();
                    data.putExtra("item", tag.name);
                    data.putExtra("id", String.valueOf(tag.id));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    };


    /**
     * 多选项名称拼接，并记录对应的 id
     */
    private String optionsJoint(List<HouseOptions.Item> mData) {
        // Examples: no items, or a null list, give "" for both values; one item (A, 1) gives "A"
        // and "1"; items (A, 1) and (B, 2) give "A,B" and "1,2".
        String name = "";
        mIds = "";
        if (mData != null && mData.size() > 0) {
            if (mData.size() == 1) {
                name = mData.get(0).name;
                mIds = String.valueOf(mData.get(0).id);
            } else {
                StringBuilder sb = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < mData.size(); i++) {
                    sb.append(mData.get(i).name).append(",");
                    ids.append(mData.get(i).id).append(",");
                }
                // Strips the trailing comma added by the loop; this local index shadows the field
                // of the same name.
                int index = sb.lastIndexOf(",");
                if (index >= 0) {
                    sb.deleteCharAt(index);
                }
                int i = ids.lastIndexOf(",");
                if (i >= 0) {
                    ids.deleteCharAt(i);
                }
                mIds = ids.toString();
                name = sb.toString();
            }
        }
        return name;
    }


}
