/*
 * Shows a dialog with a text field, an optional title and message, and up to two buttons, where
 * the right button is enabled only while the field holds text. The constructor inflates the
 * layout, looks up the views, attaches the text watcher and disables the right button, then sends
 * both button clicks to onClick. A left click dismisses the dialog and then calls the left
 * listener. A right click stores the current text on the clicked view as a tag under
 * R.id.item_data, calls the right listener and disables the button again, but leaves the dialog
 * open. Texts and listeners are set by the caller before show().
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolio.ui.R;

/**
 * 含有输入框的Dialog
 * 
 */
public class CustomInputDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private TextView mMessage;
	private TextView mTitle;
	private TextView mLeftButton;
	private TextView mRightButton;
	private EditText mInput;
	private View.OnClickListener mRightButtonClickListener;
	private View.OnClickListener mLeftButtonClickListener;
	/**
	 * Set by setListOnItemClickListener and read only by onItemClick, which forwards clicks to it.
	 */
	private AdapterView.OnItemClickListener mItemClickListener;

	
	public CustomInputDialog(Activity act) {
		super(act, R.style.App_Dialog);
		setContentView(R.layout.custom_dialog_input);
		initView();
		// initView must run before bindView, because bindView uses the button fields that initView
		// fills in.
		bindView();
	}

	private void bindView() {
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
	}
	
	/**
	 * 输入框内容改变的监听
	 */
	MyTextWatcher mInputSet = new MyTextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the latest text so that getCurrentString can return it.
			mTemp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// getInput returns null when there is no editable text, and isEmpty treats null as
			// empty, so the button stays off in that case.
			if (!TextUtils.isEmpty(getInput())) {
				buttonOnClick();
			} else {
				buttonNoClick();
			}
		}
	};
	
	private void buttonOnClick(){
		mRightButton.setClickable(true);
		mRightButton.setEnabled(true);
		mRightButton.setTextColor(getContext().getResources().getColor(R.color.bg_red_e9));
		mRightButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_round_solid_white));
	}
	
	private void buttonNoClick(){
		mRightButton.setClickable(false);
		mRightButton.setEnabled(false);
		mRightButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_c7));
		mRightButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_buttonright_round_solid_gray_ec));
	}

	/**
	 * Returns the field text as a String, or null when the field has no editable text.
	 */
	private String getInput() {
		Editable ea = mInput.getEditableText();
		String st = null;
		if (ea != null) {
			st = ea.toString();
		}
		return st;
	}
	
	private void initView(){
		mMessage = (TextView) findViewById(R.id.message);
		mTitle = (TextView) findViewById(R.id.title);
		mInput = (EditText) findViewById(R.id.input);
		mInput.addTextChangedListener(mInputSet);
		mLeftButton = (TextView) findViewById(R.id.left_button);
		mRightButton = (TextView) findViewById(R.id.right_button);
		// The right button starts off, since the field is empty when the dialog is built.
		buttonNoClick();
	}
	
	public void dialogDismiss() {
		dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Dismisses before calling the listener, so the dialog is already closing when the
			// listener runs.
			dismiss();
			if (mLeftButtonClickListener != null) {
				mLeftButtonClickListener.onClick(v);
			}
			break;
		case R.id.right_button:

				// The listener reads the entered text with v.getTag(R.id.item_data). For an empty
				// field this is an empty string.
				v.setTag(R.id.item_data, getInput());
			if (mRightButtonClickListener != null) {
				mRightButtonClickListener.onClick(v);
				// After a handled click the button stays off until the text changes again. With no
				// listener set, the button stays on.
				buttonNoClick();
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(parent, view, position, id);
		}
	}
	
	/**
	 * One listener sets only the left button's listener. Two or more set left and right from the
	 * first two and ignore the rest. Null or none changes nothing.
	 */
	public void setButtonListener(View.OnClickListener...clickListeners){
		if (clickListeners != null && clickListeners.length > 0) {
			if (clickListeners.length == 1) {
				mLeftButtonClickListener = clickListeners[0];
			} else {
				mLeftButtonClickListener = clickListeners[0];
				mRightButtonClickListener = clickListeners[1];
			}
		}
	}
	
	/**
	 * 设置按钮显示文字
	 * @param buttonRes
	 */
	public void setButtonText(int...buttonRes){
		// One resource id shows only the left button and hides the right one. Two or more fill and
		// show both buttons. Null or empty changes nothing.
		if (buttonRes != null && buttonRes.length > 0) {
			if (buttonRes.length == 1) {
				mLeftButton.setText(buttonRes[0]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.GONE);
			} else {				
				mLeftButton.setText(buttonRes[0]);
				mRightButton.setText(buttonRes[1]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * 设置按钮显示文字
	 * @param buttonStr
	 */
	public void setButtonText(String...buttonStr){
		// Same rules as the resource-id version, but with literal strings.
		if (buttonStr != null && buttonStr.length > 0) {
			if (buttonStr.length == 1) {
				mLeftButton.setText(buttonStr[0]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.GONE);
			} else {				
				mLeftButton.setText(buttonStr[0]);
				mRightButton.setText(buttonStr[1]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setInput(){
		// Clearing the text fires the watcher, which disables the right button.
		mInput.setText("");
	}
	
	public void setHint(String hint){
		mInput.setHint(hint);
	}
	
	public void setListOnItemClickListener(AdapterView.OnItemClickListener clickListener){
		mItemClickListener = clickListener;
	}
	
	public void setMessage(int res){
		mMessage.setText(res);
		mMessage.setVisibility(View.VISIBLE);
	}
	
	public void setMessage(String s){
		mMessage.setText(s);
		mMessage.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Only makes the title visible, keeping whatever text the layout or an earlier call set.
	 */
	public void setTitle(){
		mTitle.setVisibility(View.VISIBLE);
	}
	public void setTitle(String s){
		mTitle.setText(s);
		mTitle.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void show() {
		getWindow().setGravity(Gravity.CENTER);
		super.show();
	}
	
	/**
	 * Sets the gravity and shows the dialog; a later show() resets the gravity to center.
	 */
	public void show(int gravity) {
		getWindow().setGravity(gravity);
		super.show();
	}
	
	/**
	 * 自定义监听事件
	 *
	 */
	class MyTextWatcher implements TextWatcher{
		/**
		 * Set only by the subclass in mInputSet, and null until the first text change.
		 */
		protected CharSequence mTemp;
		
		public CharSequence getCurrentString(){
			return mTemp;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}


}
