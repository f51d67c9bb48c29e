package com.pelterex.doctor

import android.content.Intent
import com.example.pelterex_doctor.MainActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Plays the Dart side over the engine of a running MainActivity. */
class Dart(private val messenger: BinaryMessenger) {

    /** What a method call answered at once: its value, "error CODE", [NOT_IMPLEMENTED] or [NO_REPLY]. */
    fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var answer: Any? = NO_REPLY
        messenger.invokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                answer = "error $errorCode"
            }
            override fun notImplemented() { answer = NOT_IMPLEMENTED }
        })
        return answer
    }

    /** The events that reach a listener on the channel; an error is kept as "error CODE". */
    fun listen(channel: String): List<Any?> {
        val events = mutableListOf<Any?>()
        messenger.listen(channel, null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events += event }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                events += "error $errorCode"
            }
        })
        return events
    }

    /** The calls that native code makes on the channel. */
    fun received(channel: String): List<MethodCall> {
        val calls = mutableListOf<MethodCall>()
        messenger.setDartHandler(channel) { call, _ -> calls += call }
        return calls
    }

    companion object {
        const val NO_REPLY = "<no reply>"
        const val NOT_IMPLEMENTED = "<not implemented>"

        /** Starts the app's launcher activity, as Android does, with an optional push payload. */
        fun launch(extras: String? = null): ActivityController<MainActivity> {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            extras?.let { intent.putExtra("extras", it) }
            @Suppress("UNCHECKED_CAST")
            val activity = Class.forName(intent.component!!.className) as Class<MainActivity>
            return Robolectric.buildActivity(activity, intent).setup()
        }

        fun of(activity: MainActivity) = Dart(activity.flutterEngine!!.dartExecutor.binaryMessenger)
    }
}
