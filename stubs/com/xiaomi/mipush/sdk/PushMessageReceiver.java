/*
 * Stand-in for the Xiaomi push SDK's receiver base class: turns the push service's register result into
 * onReceiveRegisterResult; the project overrides the callbacks.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the register command reaches a callback in this stub; the Xiaomi SDK's receiver
        // also delivers messages, clicks and arrivals.
        if (MiPushClient.COMMAND_REGISTER.equals(intent.getStringExtra("command"))) {
            onReceiveRegisterResult(context,
                    new MiPushCommandMessage(intent.getStringArrayListExtra("arguments")));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
