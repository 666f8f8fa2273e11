// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.SendAuth): sign-in request and response (type 1).
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 1;
        }
    }
}
