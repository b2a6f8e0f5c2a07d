// Stand-in for the SDK's login credentials.
package com.qiyukf.nimlib.sdk.auth;

public class LoginInfo {
}
