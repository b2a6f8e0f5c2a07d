package com.selnolio.client.widget.photoview;

/**
 * Event receiver for PhotoView
 */
public interface OnGestureListener {
	/**
	 * Called when PhotoView is flinging.
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * Called when PhotoView is dragging
	 */
	void onDrag(float dx, float dy);

	/**
	 * Called when PhotoView is scaling
	 */
	void onScale(float scaleFactor, float focusX, float focusY);
}
