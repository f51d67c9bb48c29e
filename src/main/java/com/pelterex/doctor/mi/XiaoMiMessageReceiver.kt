/*
 * Handles callbacks from the Mi push SDK, mostly by logging them. When a notification is tapped,
 * it opens the app's main activity and forwards the message's "extras" value. When registration
 * succeeds, it saves the first command argument into the shared preferences named by
 * Constants.MI_DATA under the key "data". Other parts of the app can then read it from there.
 */
package com.pelterex.doctor.mi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelterex.Constants
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaoMiMessageReceiver : PushMessageReceiver() {

    private var TAG: String = XiaoMiMessageReceiver::class.java.simpleName

    override fun onReceivePassThroughMessage(
        context: Context?,
        message: MiPushMessage?
    ) {
        super.onReceivePassThroughMessage(context, message)
        Log.i(
            TAG,
            "=============onReceivePassThroughMessage:" + message.toString())
    }


    override fun onNotificationMessageClicked(
        context: Context?,
        message: MiPushMessage?
    ) {
        super.onNotificationMessageClicked(context, message)
        Log.i(TAG, "=============onNotificationMessageClicked")
        // Null if the message or its extra map is missing; the intent then carries no extras.
        val str = message?.extra?.get("extras")
        Log.i(TAG, "=============onNotificationMessageClicked:$str")

        try {
            // With a null context the component stays null, and the startActivity call below is
            // skipped as well.
            val componentName = context?.packageName?.let {
                ComponentName(it,"com.example.pelterex_doctor.MainActivity")
            }
            val intent = Intent()
            // A receiver has no activity task of its own, so starting an activity from it needs
            // the new-task flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = componentName
            str?.let {
                intent.putExtra("extras", it)
            }
            context?.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onNotificationMessageArrived(
        context: Context?,
        message: MiPushMessage?
    ) {
        super.onNotificationMessageArrived(context, message)

        Log.i(TAG, "=============onNotificationMessageArrived")
        Log.i(
            TAG,
            "=============onNotificationMessageArrived:" + message.toString()
        )
    }




    override fun onCommandResult(
        context: Context?,
        message: MiPushCommandMessage?
    ) {
        super.onCommandResult(context, message)
        Log.i(TAG, "=============onCommandResult")
    }

    override fun onReceiveRegisterResult(
        context: Context?,
        message: MiPushCommandMessage?
    ) {
        super.onReceiveRegisterResult(context, message)
        Log.i(TAG, "=============onReceiveRegisterResult")

        Log.i(TAG, "=============onReceiveRegisterResult:${message.toString()}")

        // Only the first argument is kept; any further arguments are ignored.
        if (message != null && message.getCommandArguments() != null && message.getCommandArguments().size != 0) {
            // This plain let can pass null along, and saveRegisterData rejects null itself.
            message?.getCommandArguments()?.get(0)
                .let { saveRegisterData(context, it) }
        }
    }



    override fun onRequirePermissions(
        context: Context?,
        permissions: Array<String>?
    ) {
        super.onRequirePermissions(context, permissions)
        Log.i(TAG, "=============onRequirePermissions" )
    }

    private fun saveRegisterData(
        context: Context?,
        notifyString: String?
    ) {
        // Empty or null values are logged and never written, so an earlier saved value stays in
        // place.
        if (context == null) return


        if(notifyString != null && notifyString.length > 0) {
            val miPreference = context.getSharedPreferences(Constants.MI_DATA, Context.MODE_PRIVATE)
            var editor = miPreference.edit()
            // A later registration result overwrites the same "data" key, and apply writes it in
            // the background.
            editor.putString("data", notifyString)
            editor.apply()
        }else {
            Log.i(TAG, "intent is null" )
        }

    }

}
