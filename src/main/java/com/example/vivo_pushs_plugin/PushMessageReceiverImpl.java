/*
 * Receives vivo push callbacks and hands notification clicks to Flutter in two ways. On a click it
 * keeps the callback's context in a static field, stores the message's "extras" parameter in the
 * "push" SharedPreferences under "data", and sends the event type with all parameters to Dart
 * through VivoPushsPlugin.channel. The static getReciveData and clearReciveData later read or drop
 * that stored value for the plugin. Both depend on the static context, so they do nothing until a
 * click has arrived in this process.
 */
package com.example.vivo_pushs_plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static final String TAG = "PushMessageReceiverImpl";
    public static Context  context;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        // The static field is what lets the static getReciveData and clearReciveData reach
        // SharedPreferences; before the first click they return early.
        this.context = context;
        String customContentString = message.getSkipContent();
        HashMap<String, String> params = (HashMap<String, String>)message.getParams();
        String msgId = message.getMsgId();
        Log.d(TAG, "通知点击 msgId " + msgId + " ;customContent=" + customContentString + " ;" +
        "params=" + params);
        Log.d(TAG, "=======" + message.toString() );
        // Only the "extras" entry is persisted, so Dart can still fetch it with getVivoReciveData
        // if it missed the onListener call.
        saveIntentData(params.get("extras"));
        invokeListener(VivoListenerTypeEnum.NotificationMessageClicked, params);
    }

    /**
     * Read-once: a stored non-empty value is returned and removed, so a second call returns "". It
     * also returns "" when no click has set the context yet.
     */
    public static String getReciveData() {
        if (context == null) {
            return "";
        }


        SharedPreferences sharedPreference = context.getSharedPreferences("push",
                Context.MODE_PRIVATE);
        String extras = sharedPreference.getString("data", "");
        SharedPreferences.Editor sharedPrefsEditor = sharedPreference.edit();
        // The key is removed only when something was found; a missing key already yields the ""
        // default.
        if (extras != null && extras.length() > 0) {
            sharedPrefsEditor.remove("data");
            sharedPrefsEditor.commit();
        }
        Log.i(TAG, "getReciveData" + extras);
        return extras;
    }
    /**
     * Drops the stored extras without reading them; a no-op until a click has set the context.
     */
    public static void clearReciveData() {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences("push",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor sharedPrefsEditor = sharedPreference.edit();
        sharedPrefsEditor.remove("data");
        sharedPrefsEditor.commit();
    }
    private void saveIntentData(String params) {
        SharedPreferences sharedPreference;
        SharedPreferences.Editor sharedPrefsEditor;
        if (context == null) {
            return;
        }
        // Null or empty extras leave any earlier stored value in place rather than clearing it.
        if (params != null && params.length() > 0) {
            sharedPreference = context.getSharedPreferences("push",
                    Context.MODE_PRIVATE);
            sharedPrefsEditor = sharedPreference.edit();
            sharedPrefsEditor.putString("data",params);
            sharedPrefsEditor.commit();
        } else {
            Log.i(TAG, "intent is null");
        }
    }
    @Override
    public void onReceiveRegId(Context context, String regId) {
        String content = "onReceiveRegId regId = " + regId;
        Log.d(TAG, content);
        // The ID is only logged here; Dart receives it through VivoPushsPlugin's event channel
        // instead.
        Utils.updateContent(content);
    }

    /**
     * Sends {"type": enum name such as "NotificationMessageClicked", "params": params} to Dart's
     * "onListener". Empty params send nothing, and the call is dropped if the plugin has not
     * created the channel.
     */
    private void invokeListener(final VivoListenerTypeEnum enumType, final HashMap<String,String> params){
        if (params != null && params.size() > 0) {
            Utils.runMainThread( new Runnable() {
                @Override
                public void run() {
                    HashMap map = new HashMap();
                    map.put("type", enumType.name());
                    map.put("params", params);
                    if(VivoPushsPlugin.channel != null) {
                        VivoPushsPlugin.channel.invokeMethod("onListener", map);
                    }
                }
            });
        }
    }
}
