/*
 * Contract for an engine that runs a task with a context and can cancel it.
 */
package com.selnolio.http.engine;

import android.content.Context;

import com.selnolio.http.task.IHttpTask;

public interface IHttpEngine {
	
	public void excute(Context c, IHttpTask task);
	
	public void cancel();
	
}
