/*
 * Says whether to show a verification image, and gives its address; isShow equal to SHOW means
 * show it.
 */
package com.selnolio.api.result;

public class VerificationResult {
    public static final String SHOW = "1";
    public String              isShow;
    public String              imgUrl;
}
