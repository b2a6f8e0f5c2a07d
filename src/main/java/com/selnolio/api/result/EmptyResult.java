/*
 * Declares no members, so any response mapped into it keeps no data.
 */
package com.selnolio.api.result;

public class EmptyResult {
}
