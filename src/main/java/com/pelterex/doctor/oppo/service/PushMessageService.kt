/*
 * Receives data messages through the SDK's compatible callback service and sends their content to
 * the same MessageDispatcher as AppPushMessageService.
 */
package com.pelterex.doctor.oppo.service

import android.content.Context
import android.util.Log
import com.pelterex.doctor.oppo.MessageDispatcher
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class PushMessageService : CompatibleDataMessageCallbackService() {


    override fun processMessage(context: Context, dataMessage: DataMessage) {
            // The superclass gets the application context, while dispatch below receives the
            // context exactly as passed in.
            super.processMessage(context.applicationContext, dataMessage)
            var sptDataMessage = dataMessage.content
            Log.d(PushMessageService::class.java.simpleName, "Receive SptDataMessage:$sptDataMessage")
            MessageDispatcher.dispatch(context, sptDataMessage)
    }

}
