// Stand-in for the SDK's request dispatcher: no server answers, so token requests come back empty.
package com.qiyukf.nimlib.biz;

import com.qiyukf.nimlib.biz.request.nos.GetNosTokenRequest;
import com.qiyukf.nimlib.common.thread.HandlerProvider;
import com.qiyukf.nimlib.net.file.nos.NosDownloader;

import java.util.ArrayList;

public final class RequestDispatcher {

    private static final RequestDispatcher instance = new RequestDispatcher();

    public static RequestDispatcher getInstance() {
        return instance;
    }

    /** The empty reply is posted, never delivered inside the caller. */
    public void send(GetNosTokenRequest request) {
        HandlerProvider.getSharedHandler().post(new Runnable() {
            @Override
            public void run() {
                NosDownloader.getInstance().returnTokens(new ArrayList<>());
            }
        });
    }
}
