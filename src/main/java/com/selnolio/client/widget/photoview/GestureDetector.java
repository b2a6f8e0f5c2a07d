package com.selnolio.client.widget.photoview;

import android.view.MotionEvent;

/**
 * Provides definition to receive gesture events.
 */
public interface GestureDetector {
	/**
	 * Handles a touch event.
	 * 
	 * @param event
	 *            Event from View's onTouchEvent
	 * @return handled
	 */
	boolean onTouchEvent(MotionEvent event);

	/**
	 * Assigns a gesture listener for this GestureDetector
	 */
	void setOnGestureListener(OnGestureListener onGestureListener);

	/**
	 * Callers can use this to tell a pinch in progress apart from a plain drag before acting on
	 * movement.
	 */
	boolean isScaling(); // Returns true if the user is currently scaling.
}
