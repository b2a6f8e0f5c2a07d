/*
 * Carries a single count of unprocessed items from a server response.
 */
package com.selnolio.api.result;

public class HandleCardResult {

    public int unprocessedCount;

}
