/*
 * Receives data messages from the HeyTap push SDK and passes their content string to
 * MessageDispatcher. Its log lines use PushMessageService's name as the tag.
 */
package com.pelterex.doctor.oppo.service

import android.content.Context
import android.util.Log
import com.pelterex.doctor.oppo.MessageDispatcher
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class AppPushMessageService: DataMessageCallbackService() {

    override fun processMessage(context: Context?, message: DataMessage) {
        super.processMessage(context, message)
        var sptDataMessage = message.content
        Log.d(PushMessageService::class.java.simpleName, "Receive SptDataMessage:$sptDataMessage")
        // Dispatch is skipped when the callback has no context.
        context?.let { MessageDispatcher.dispatch(it, sptDataMessage) }
    }

}
