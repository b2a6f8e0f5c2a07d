/*
 * Shows five reason chips, of which at most one can be selected, plus a free-text box that appears
 * for the fifth chip, and hands the chosen reason back to the caller on confirm. The constructor
 * inflates the layout, finds the views and gives them the unselected look, wires the clicks, then
 * builds two index-aligned lists of chips and tick images and a map of selection flags keyed 0 to
 * 4. A chip click records a reason code and index and calls handleStatus, which redraws all five
 * chips from the map. Confirm validates, stores the result as tags on the confirm button and
 * passes that button to the caller's listener.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 故障原因dialog
 */
public class FaultReasonDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Detail text box, shown when chip 4 becomes selected and hidden when any other chip becomes
     * selected.
     */
    private EditText editReasonDetail;
    private Button buttonCancel;
    private Button buttonConfirm;
    /**
     * Chips in index order 0 to 4, matching mImageViews position by position; handleStatus reaches
     * both lists with the same index.
     */
    private List<TextView> mTextViews;
    /**
     * Number of chips; handleStatus loops over indices 0 to COUNT - 1, so both lists and mBools
     * must each hold this many entries.
     */
    private static final int COUNT = 5;
    private List<ImageView> mImageViews;
    /**
     * Index of the last tapped chip; it keeps its value even when that tap cleared the selection,
     * and confirm reads it for the detail-text check.
     */
    private int mIndex;
    /**
     * Selection flag per chip index; handleStatus keeps at most one value true, and confirm counts
     * the true values to see whether anything is chosen.
     */
    private Map<Integer, Boolean> mBools;
    private View.OnClickListener mOnClickListener;
    /**
     * Reason code for the caller, the chip index plus one as a string, e.g. "3" for chip 2; set on
     * every chip tap.
     */
    private String mOverReasonType;
    private Activity mActivity;

    /**
     * Order matters: setContentView must come before initView so findViewById finds the views, and
     * initView must run before setListener and initData because both read the fields it fills.
     */
    public FaultReasonDialog(Activity activity) {
        super(activity, R.style.App_Dialog);
        mActivity = activity;
        setContentView(R.layout.dialog_fault_reason);
        initView();
        setListener();
        initData();
    }

    /**
     * Toggles the tapped chip and clears every other one. Example with all flags false: tapping
     * index 2 sets flag 2 true, shows its tick and red style and hides the text box; tapping 2
     * again sets it false and restores the grey style. Every other index is forced false and grey
     * on each call, which keeps the selection single. Negative indices are ignored.
     */
    private void handleStatus(int index) {
        if (index < 0) {
            return;
        }

        for (int i = 0; i < COUNT; i++) {
            if (i == index) {
                // Unboxes the stored flag, so every index from 0 to COUNT - 1 must have an entry
                // before any click reaches here.
                boolean isCheck = mBools.get(i);
                boolean check;
                if (isCheck) {
                    check = false;
                } else {
                    check = true;
                }
                if (check) {
                    mImageViews.get(i).setVisibility(View.VISIBLE);
                    mTextViews.get(i).setTextColor(mActivity.getResources().
                            getColor(R.color.comm_red_e8));
                    mTextViews.get(i).setBackgroundResource
                            (R.drawable.bg_round_50_stroke_red_solid_white);
                    // Only chip 4 reveals the text box; selecting any other chip hides it.
                    // Clearing a chip leaves the box as it is.
                    if (i == 4) {
                        editReasonDetail.setVisibility(View.VISIBLE);
                    } else {
                        editReasonDetail.setVisibility(View.GONE);
                    }
                } else {
                    mImageViews.get(i).setVisibility(View.GONE);
                    mTextViews.get(i).setTextColor(mActivity.getResources().
                            getColor(R.color.comm_text_3a));
                    mTextViews.get(i).setBackgroundResource
                            (R.drawable.bg_round_50_stroke_c5_solid_white);
                }
                // The new flag is stored after restyling so the next tap on the same chip flips it
                // back.
                mBools.put(i, check);
            } else {
                mBools.put(i, false);
                mImageViews.get(i).setVisibility(View.GONE);
                mTextViews.get(i).setTextColor(mActivity.getResources().
                        getColor(R.color.comm_text_3a));
                mTextViews.get(i).setBackgroundResource
                        (R.drawable.bg_round_50_stroke_c5_solid_white);
            }
        }
    }

    /**
     * Builds both lists in the same order as the index mapping in onClick (price 0, phone 1,
     * location 2, suitable 3, other 4); changing one order without the other styles the wrong
     * chip.
     */
    private void initData() {
        mTextViews = new ArrayList<>();
        mTextViews.add(textOverPrice);
        mTextViews.add(textPhoneUnavailable);
        mTextViews.add(textLocationTooFar);
        mTextViews.add(textHaveSuitable);
        mTextViews.add(textOther);
        mImageViews = new ArrayList<>();
        mImageViews.add(imagePriceRight);
        mImageViews.add(imageUnavailableRight);
        mImageViews.add(imageLocationTooFarRight);
        mImageViews.add(imageHaveSuitableRight);
        mImageViews.add(imageOtherRight);


        // All five flags start false, matching the unselected look set in initView.
        mBools = new HashMap<>();
        mBools.put(0, false);
        mBools.put(1, false);
        mBools.put(2, false);
        mBools.put(3, false);
        mBools.put(4, false);
    }

    /**
     * Looks up every view, then gives each chip the grey unselected background and hides each tick
     * and the text box, so the screen matches the all-false flags.
     */
    private void initView() {
        textOverPrice = (TextView) findViewById(R.id.text_over_price);
        imagePriceRight = (ImageView) findViewById(R.id.image_price_right);
        textPhoneUnavailable = (TextView) findViewById(R.id.text_phone_unavailable);
        imageUnavailableRight = (ImageView) findViewById(R.id.image_unavailable_right);
        textLocationTooFar = (TextView) findViewById(R.id.text_location_too_far);
        imageLocationTooFarRight = (ImageView) findViewById(R.id.image_location_too_far_right);
        textHaveSuitable = (TextView) findViewById(R.id.text_have_suitable);
        imageHaveSuitableRight = (ImageView) findViewById(R.id.image_have_suitable_right);
        textOther = (TextView) findViewById(R.id.text_other);
        imageOtherRight = (ImageView) findViewById(R.id.image_other_right);
        buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonConfirm = (Button) findViewById(R.id.button_confirm);
        editReasonDetail = (EditText) findViewById(R.id.edit_reason_detail);

        textOverPrice.setBackgroundResource(R.drawable.bg_round_50_stroke_c5_solid_white);
        textPhoneUnavailable.setBackgroundResource(R.drawable.bg_round_50_stroke_c5_solid_white);
        textLocationTooFar.setBackgroundResource(R.drawable.bg_round_50_stroke_c5_solid_white);
        textHaveSuitable.setBackgroundResource(R.drawable.bg_round_50_stroke_c5_solid_white);
        textOther.setBackgroundResource(R.drawable.bg_round_50_stroke_c5_solid_white);
        imagePriceRight.setVisibility(View.GONE);
        imageUnavailableRight.setVisibility(View.GONE);
        imageLocationTooFarRight.setVisibility(View.GONE);
        imageHaveSuitableRight.setVisibility(View.GONE);
        imageOtherRight.setVisibility(View.GONE);
        editReasonDetail.setVisibility(View.GONE);
    }

    private void setListener() {
        textOverPrice.setOnClickListener(this);
        textPhoneUnavailable.setOnClickListener(this);
        textLocationTooFar.setOnClickListener(this);
        textHaveSuitable.setOnClickListener(this);
        textOther.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
    }

    /**
     * Chip and tick views filled by initView, then placed into mTextViews and mImageViews by
     * initData.
     */
    private TextView textOverPrice;
    private ImageView imagePriceRight;
    private TextView textPhoneUnavailable;
    private ImageView imageUnavailableRight;
    private TextView textLocationTooFar;
    private ImageView imageLocationTooFarRight;
    private TextView textHaveSuitable;
    private ImageView imageHaveSuitableRight;
    private TextView textOther;
    private ImageView imageOtherRight;

    /**
     * Chip taps set the reason code and index and redraw; cancel only dismisses. Confirm first
     * requires detail text when the last tapped chip is 4, then requires at least one true flag,
     * and only then tags the button and forwards it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_over_price:
                mOverReasonType = "1";
                mIndex = 0;
                handleStatus(mIndex);
                break;
            case R.id.text_phone_unavailable:
                mOverReasonType = "2";
                mIndex = 1;
                handleStatus(mIndex);
                break;
            case R.id.text_location_too_far:
                mOverReasonType = "3";
                mIndex = 2;
                handleStatus(mIndex);
                break;
            case R.id.text_have_suitable:
                mOverReasonType = "4";
                mIndex = 3;
                handleStatus(mIndex);
                break;
            case R.id.text_other:
                mOverReasonType = "5";
                mIndex = 4;
                handleStatus(mIndex);
                break;
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_confirm:
                // This test uses mIndex, the last tapped chip, not whether that chip is still
                // selected.
                if (mIndex == 4) {
                    if (TextUtils.isEmpty(editReasonDetail.getText())) {
                        ToastHelper.showShort("请输入原因");
                        return;
                    }
                }

                // Counts selected chips; with single selection the count is 0 or 1, and 0 stops
                // confirm with a prompt.
                Set<Integer> integers = mBools.keySet();
                int count = 0;
                for (Integer integer : integers) {
                    boolean rentTime = mBools.get(integer);
                    if (rentTime) {
                        count++;
                    }
                }
                if (count == 0) {
                    ToastHelper.showShort("请选择原因");
                    return;
                }
                // The result travels as tags on the confirm button: the reason code under
                // item_data and the detail text, possibly empty, under item_data_one. The listener
                // receives this same button as v and reads both from it.
                buttonConfirm.setTag(R.id.item_data, mOverReasonType);
                buttonConfirm.setTag(R.id.item_data_one, editReasonDetail.getText().toString());

                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                // Dismisses after the listener returns, and also when no listener was set.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The listener receives the confirm button only once a valid reason is chosen; it is not
     * called on cancel.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
