/*
 * Creates IJsonParser instances, so callers need not know the concrete parser class.
 */
package com.selnolio.util.json.parser;

public interface IJsonParserFactory {

    public IJsonParser create();

}
