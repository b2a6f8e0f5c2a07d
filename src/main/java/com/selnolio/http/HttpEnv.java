/*
 * Holds the log tag and debug switches, both taken from the application environment.
 */
package com.selnolio.http;

import com.selnolio.AppEnv;

public interface HttpEnv {
	
	static final String TAG = "HTTP";
	
    static final boolean DEBUG = AppEnv.DEBUG;
    
    static final boolean DEBUG_CANCEL = AppEnv.DEBUG;
	
}
