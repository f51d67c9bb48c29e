/*
 * Stand-in for the Xiaomi push SDK's MiPushClient; the Xiaomi push server is not here. registerPush issues
 * an id made from the app and its keys and hands it, as the register result, to the app's
 * PushMessageReceiver declared in the manifest, as the push service does.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiPushClient {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        String app = context.getPackageName() + "/" + appId + "/" + appKey;
        String regId = UUID.nameUUIDFromBytes(app.getBytes(StandardCharsets.UTF_8)).toString();
        ArrayList<String> arguments = new ArrayList<>(List.of(regId));
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER).putStringArrayListExtra("arguments", arguments));
    }
}
