/*
 * Declares three factory methods, each returning an engine for one kind of result.
 */
package com.selnolio.http.engine;

public interface IHttpEngineFactory {
	
	public IHttpEngine createStringEngine();
	
	public IHttpEngine createJsonEngine();
	
	public IHttpEngine createFileEngine();
	
}
