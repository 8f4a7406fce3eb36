// Stand-in for the WeChat open SDK (a share service): it hands a share to the WeChat app when that app is installed, and reports failure when it is not.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        /** To a chat. */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
        public String userOpenId;
    }
}
