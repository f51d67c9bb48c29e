/*
 * Stand-in for the vivo push SDK's PushClient; the vivo push server is not here. turnOnPush issues an id
 * made from the app, reports state 0 and hands the id to the app's receiver, as the push service does.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushClient {
    static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Nothing is set up here: the id is issued when push is turned on. */
    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        String app = "vivo/" + context.getPackageName();
        String regId = UUID.nameUUIDFromBytes(app.getBytes(StandardCharsets.UTF_8)).toString();
        store().edit().putString("regId", regId).commit();
        listener.onStateChanged(0);
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("regId", regId));
    }

    public String getRegId() {
        return store().getString("regId", null);
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("com.vivo.push", Context.MODE_PRIVATE);
    }
}
