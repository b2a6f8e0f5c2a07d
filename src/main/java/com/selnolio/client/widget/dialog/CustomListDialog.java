/*
 * Shows a dialog with an optional title, message and list, and one or two buttons separated by a
 * divider line. The constructor inflates the layout, looks up the views, and sends both button
 * clicks and list item clicks to this object. This object then forwards each click to the listener
 * set by the caller. Either button dismisses the dialog before calling its listener, while item
 * clicks are forwarded without dismissing. Two static helpers build, configure and show a dialog
 * in one call, one for the one-button case and one for the two-button case.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolio.ui.R;

/**
 * 含有listview的Dialog
 * 
 */
public class CustomListDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View mButtonLine;
	private TextView mTitle;
	private TextView mMessage;
	private ListView mListView;
	private TextView mLeftButton;
	private TextView mRightButton;
	private View.OnClickListener mRightButtonClickListener;
	private View.OnClickListener mLeftButtonClickListener;
	private AdapterView.OnItemClickListener mItemClickListener;

	public CustomListDialog(Activity act) {
		super(act, R.style.App_Dialog);
		setContentView(R.layout.custom_dialog_list);
		initView();
		bindView();
	}

	private void bindView() {
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		// Item clicks go through onItemClick, so a listener set later with
		// setListOnItemClickListener still takes effect.
		mListView.setOnItemClickListener(this);
	}
	
	private void initView(){
		mTitle = (TextView) findViewById(R.id.title);
		mMessage = (TextView) findViewById(R.id.message);
		mListView = (ListView) findViewById(R.id.listview);
		mLeftButton = (TextView) findViewById(R.id.left_button);
		mRightButton = (TextView) findViewById(R.id.right_button);
		// The divider between the two buttons, hidden whenever only one button is shown.
		mButtonLine = findViewById(R.id.button_line);
	}
	
	/**
	 * Builds a dialog that neither back press nor outside touches can close. It shows the given
	 * message and only a left button labelled by sendMsg, and the first listener, if any, handles
	 * that button.
	 */
	public static void showCameCustomListDialog(Activity mActivity,String shareToWho,int sendMsg,final View.OnClickListener... mListenter) {
		CustomListDialog customDialog = new CustomListDialog(mActivity);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		customDialog.setMessage(shareToWho);
		customDialog.setButtonText(sendMsg);
		customDialog.setButtonListener(mListenter);
		customDialog.show();
	}
	
	
	public  static void  showCustomListDialog(Activity mActivity,String message,int left,int right,
			 final View.OnClickListener... mListenter ) {
		// Builds a two-button dialog with the message. Listeners are assigned left first, then
		// right.
		CustomListDialog dialog = new CustomListDialog(mActivity);
		dialog.setMessage(message);
		dialog.setButtonText(left,right);
		dialog.setButtonListener(mListenter);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Both buttons dismiss before calling their listener. A missing listener just closes
			// the dialog.
			dismiss();
			if (mLeftButtonClickListener != null) {
				mLeftButtonClickListener.onClick(v);
			}
			break;
		case R.id.right_button:
			dismiss();
			if (mRightButtonClickListener != null) {
				mRightButtonClickListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only forwards the click. The dialog stays open after an item click.
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(parent, view, position, id);
		}
	}
	
	/**
	 * One listener goes to the left button. Two or more fill left, then right. Null or empty
	 * changes nothing.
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
		// One id shows only the left button and hides the right button and the divider. Two or
		// more show both buttons and the divider. Null or empty changes nothing.
		if (buttonRes != null && buttonRes.length > 0) {
			if (buttonRes.length == 1) {
				mLeftButton.setText(buttonRes[0]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.GONE);
				mButtonLine.setVisibility(View.GONE);
			} else {				
				mLeftButton.setText(buttonRes[0]);
				mRightButton.setText(buttonRes[1]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.VISIBLE);
				mButtonLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置按钮文字颜色
	 * @param colorResIds
	 */
	public void setButtonTextColor(int...colorResIds){
		// Takes color resource ids, not color values, and resolves them through the resources. One
		// id colors only the left button, and button visibility is left as it is.
		if (colorResIds != null && colorResIds.length > 0) {
			if (colorResIds.length == 1) {
				mLeftButton.setTextColor(getContext().getResources().getColor(colorResIds[0]));
			} else {
				mLeftButton.setTextColor(getContext().getResources().getColor(colorResIds[0]));
				mRightButton.setTextColor(getContext().getResources().getColor(colorResIds[1]));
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
				mButtonLine.setVisibility(View.GONE);
			} else {
				mLeftButton.setText(buttonStr[0]);
				mRightButton.setText(buttonStr[1]);
				mLeftButton.setVisibility(View.VISIBLE);
				mRightButton.setVisibility(View.VISIBLE);
				mButtonLine.setVisibility(View.VISIBLE);
			}
		}
	}


	public void setListAdapter(BaseAdapter adapter){
		// The adapter is set even when it is null or empty, so any earlier adapter is replaced.
		// The list is then hidden, and a dialog with no items shows only its message and buttons.
		mListView.setAdapter(adapter);
		if (adapter == null || adapter.getCount() <= 0) {			
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
		}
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

	@Override
	public void setTitle(int titleId){
		mTitle.setText(titleId);
		mTitle.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String s){
		mTitle.setText(s);
		mTitle.setVisibility(View.VISIBLE);
	}

	public void setTitleDrawable(){

		// Puts the hint icon to the left of the title text, sized to its minimum width and height.
		Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_hint);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTitle.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void show() {
		// Gravity is reset to center on each call, so an earlier show(int) does not carry over.
		getWindow().setGravity(Gravity.CENTER);
		super.show();
	}
	
	/**
	 * Shows the dialog at the given gravity; show() without an argument uses center.
	 */
	public void show(int gravity) {
		getWindow().setGravity(gravity);
		super.show();
	}


}
