package com.pelterex.doctor

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app from its launcher intent under Robolectric and plays the Dart side once, printing each
 * answer and event. OPPO keys come from -Doppo.appId, -Doppo.appKey and -Doppo.appSecret (see README).
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val dart = Dart.of(Dart.launch().get())
        val channels = listOf("com.push.msg.activity.chanel.a2d", "com.oppochanel.a2d", "com.vivochanel.a2d")
        val events = channels.associateWith { dart.listen(it) }
        println("oppo getPlatformVersion: " + dart.call("oppo_pushs_plugin", "getPlatformVersion"))
        println("vivo getPlatformVersion: " + dart.call("vivo_pushs_plugin", "getPlatformVersion"))
        val keys = hashMapOf(
            "appId" to System.getProperty("oppo.appId"),
            "appKey" to System.getProperty("oppo.appKey"),
            "appSecret" to System.getProperty("oppo.appSecret")
        )
        println("initOppoPush: " + dart.call("oppo_pushs_plugin", "initOppoPush", keys))
        println("initVivoPush: " + dart.call("vivo_pushs_plugin", "initVivoPush"))
        println("getReciveData: " + dart.call("com.push.msg.get.chanel", "getReciveData"))
        shadowOf(Looper.getMainLooper()).idle()
        events.forEach { (channel, received) -> received.forEach { println("event on $channel: $it") } }
    }
}
