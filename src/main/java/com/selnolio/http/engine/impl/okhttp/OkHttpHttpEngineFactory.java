/*
 * Supplies OkHttp-backed engines. Each create method returns a new instance, so every request gets
 * its own client, call and cancel flag.
 */
package com.selnolio.http.engine.impl.okhttp;

import com.selnolio.http.engine.IHttpEngine;
import com.selnolio.http.engine.IHttpEngineFactory;

public class OkHttpHttpEngineFactory implements IHttpEngineFactory {

	@Override
	public IHttpEngine createStringEngine() {
		return new OkHttpStringHttpEngine();
	}

	@Override
	public IHttpEngine createJsonEngine() {
		return new OkHttpJsonHttpEngine();
	}

	@Override
	public IHttpEngine createFileEngine() {
		return new OkHttpFileHttpEngine();
	}

}
