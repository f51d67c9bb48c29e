/*
 * Stand-in for the OPPO push SDK's HeytapPushManager; the OPPO push server is not here. register answers
 * through the callback: code 0 with an id made from the app and the key it was given, or a non-zero code
 * and a message when the key or the secret is empty.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {
    static final int CODE_EMPTY_KEY = -1;

    /** Nothing is set up here: this stand-in keeps no state between calls. */
    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret,
                                ICallBackResultService callback) {
        if (appKey.isEmpty() || appSecret.isEmpty()) {
            callback.onRegister(CODE_EMPTY_KEY, "appKey or appSecret is empty");
            return;
        }
        String app = context.getPackageName() + "/" + appKey;
        callback.onRegister(0, UUID.nameUUIDFromBytes(app.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** The system's permission dialog is not part of this stand-in. */
    public static void requestNotificationPermission() {
    }
}
