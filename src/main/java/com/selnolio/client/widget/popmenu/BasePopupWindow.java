/*
 * Extends the platform PopupWindow so that dismissing and showing swallow any Exception thrown by
 * the superclass instead of letting it reach the caller. Each constructor passes its arguments
 * straight to the matching PopupWindow constructor. The popups in this package build their content
 * and then rely on these overrides, so a show or dismiss that fails leaves the window in whatever
 * state the superclass left it, with nothing reported.
 */
package com.selnolio.client.widget.popmenu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
	public BasePopupWindow() {
		super();
	}

	public BasePopupWindow(Activity context) {
		super(context);
	}

	public BasePopupWindow(Activity context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopupWindow(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BasePopupWindow(int width, int height) {
		super(width, height);
	}

	@TargetApi(11)
	public BasePopupWindow(Activity context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public BasePopupWindow(View contentView) {
		super(contentView);
	}

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public BasePopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	@Override
	public void dismiss() {
		// The exception is discarded, so callers cannot tell whether the window was actually
		// dismissed.
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		try {
			super.showAsDropDown(anchor);
		} catch (Exception e) {
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		try {
			super.showAsDropDown(anchor, xoff, yoff);
		} catch (Exception e) {
		}
	}

	@Override
	@TargetApi(19)
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		try {
			super.showAsDropDown(anchor, xoff, yoff, gravity);
		} catch (Exception e) {
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		try {
			super.showAtLocation(parent, gravity, x, y);
		} catch (Exception e) {
		}
	}
}
