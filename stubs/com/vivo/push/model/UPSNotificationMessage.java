/* Stand-in for the vivo push SDK's notification message: its id, skip content and params. */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private final String msgId;
    private final String skipContent;
    private final Map<String, String> params;

    public UPSNotificationMessage(String msgId, String skipContent, Map<String, String> params) {
        this.msgId = msgId;
        this.skipContent = skipContent;
        this.params = new HashMap<>(params);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
