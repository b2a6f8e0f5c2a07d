/*
 * Returns a new FastJsonParser on each create() call; that class is package-private, so this is
 * the way to get one from elsewhere.
 */
package com.selnolio.util.json.parser.impl;

import com.selnolio.util.json.parser.IJsonParser;
import com.selnolio.util.json.parser.IJsonParserFactory;

public class FastJsonParserFactory implements IJsonParserFactory {

    @Override
    public IJsonParser create() {
        return new FastJsonParser();
    }
}
