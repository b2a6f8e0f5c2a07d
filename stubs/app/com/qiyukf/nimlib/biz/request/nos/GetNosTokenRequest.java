// Stand-in for the SDK's request for NOS upload/download tokens.
package com.qiyukf.nimlib.biz.request.nos;

public class GetNosTokenRequest {

    public void prepare() {
    }
}
