/*
 * Collects feedback text and a phone number, checks them when the submit button is tapped, and
 * sends them through ApiFeedBack wrapped in JsonWarpperApi. A "200" result code shows a
 * confirmation toast and closes the screen. onCreate must set the layout before setView looks up
 * views, and setView must run before setListener, because the listeners are attached to views that
 * setView stores. A TextWatcher on the feedback box trims input beyond MAX_COUNT and refreshes the
 * "n/300" counter after every change.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.api.impl.ApiFeedBack;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    private ImageView mImageBack;
    private TextView mTextTitle;
    private EditText mEditText;
    private ClearEditText mEditFeedPhone;
    private Button mButtonFeedSubmit;
    private TextView mTextLength;
    /**
     * Upper limit for the feedback box; the watcher trims to it, and it is the denominator of the
     * counter text.
     */
    private static final int MAX_COUNT = 300;

    /**
     * Cursor bounds captured at the start of each afterTextChanged pass and moved back by one for
     * each character the trim loop deletes.
     */
    private int editStart, editEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setView();
        setListener();
    }

    /**
     * Sends the validated feedback and phone; excute reports back through onUIError or onUIResult.
     */
    private void opinionRequest(String text, String phone) {
        ApiFeedBack request = new ApiFeedBack(text, phone);
        new JsonWarpperApi<EmptyResult>(request).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIError(int code, final String message) {
                // The error code and message are ignored; the user only sees the generic
                // network-error text.
                ToastHelper.showShort(getString(R.string.net_error));
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                if (result != null) {
                    // Only code "200" counts as success; any other code, or a null result, leaves
                    // the screen open and shows nothing.
                    if ("200".equals(result.mCode)) {
                        ToastHelper.showShort(getString(R.string.have_submit));
                        finish();
                    }
                }
            }

        }, EmptyResult.class);
    }

    private void setListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButtonFeedSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                String phone = mEditFeedPhone.getText().toString();

                // Checks run in order and the first failure shows its toast and stops. For
                // example, "hello" (5 chars) passes the empty check but fails the 8-char minimum,
                // so the phone is never looked at.
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort(getString(R.string.say_something));
                } else if (text.length() < 8) {
                    ToastHelper.showShort(getString(R.string.word_not_enough));
                } else if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showShort(getString(R.string.phone_is_not_null));
                } else if (!StringUtils.isRightPhoneFormat(phone)) {
                    ToastHelper.showShort(getString(R.string.input_right_number));
                } else {
                    opinionRequest(text, phone);
                }

            }
        });
    }

    private void setView() {
        mTextTitle = (TextView) findView(R.id.text_title);
        mTextTitle.setText(getString(R.string.opinion_feedback));
        mImageBack = (ImageView) findView(R.id.image_back);
        mEditText = (EditText) findView(R.id.multi_feedback);
        mEditFeedPhone = (ClearEditText) findView(R.id.edit_feed_phone);
        mButtonFeedSubmit = (Button) findView(R.id.button_feed_submit);
        mTextLength = (TextView) findView(R.id.text_length);

        // The watcher needs mEditText already found; setLeftCount then shows the count for
        // whatever text the box starts with.
        mEditText.addTextChangedListener(mTextWatcher);
        setLeftCount();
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
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();
            // Detaching the watcher while s is edited keeps each delete from re-entering
            // afterTextChanged; it is attached again once trimming is done.
            mEditText.removeTextChangedListener(mTextWatcher);
            // 从光标前逐个删除字符，直到不超过 MAX_COUNT
            while (s.length() > MAX_COUNT) {
                // Removes the character just before the cursor until the text fits. Pasting into a
                // 297-char text so it becomes 303 chars with the cursor at 150 deletes 149–150
                // three times, leaving 300 chars and the cursor at 147.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor back where the removed characters were, not at the end of the text.
            mEditText.setSelection(editStart);
            mEditText.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };

    /**
     * Weighs chars with codes 1–126 as half a unit and all others as one, then rounds: "a中" gives
     * 0.5 + 1 = 1.5, which rounds to 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        // Yields text such as "42/300".
        mTextLength.setText(String.valueOf(getInputCount() + "/" + String.valueOf(MAX_COUNT)));
    }

    /**
     * Counts Java chars, the same measure the trim loop compares against MAX_COUNT.
     */
    private long getInputCount() {
        return mEditText.getText().length();
    }
}
