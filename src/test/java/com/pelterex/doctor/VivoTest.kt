/*
 * Checks the vivo path against PushClient under stubs. initVivoPush from Dart turns push on, the
 * issued id reaches PushMessageReceiverImpl and is logged under VivoPushsUtils, and the id goes to
 * listeners of com.vivochanel.a2d, including ones that start listening later. A notification click
 * is forwarded to Dart as an onListener call, and its extras can be read once.
 */
package com.pelterex.doctor

import android.os.Looper
import com.example.vivo_pushs_plugin.PushMessageReceiverImpl
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VivoTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so each test launches its own activity.
     */
    private val dart = Dart.of(Dart.launch().get())

    private fun initVivoPush(): String {
        assertEquals(null, dart.call("vivo_pushs_plugin", "initVivoPush"))
        // Idling runs the registration broadcast the stub sends, and any work posted with
        // Utils.runMainThread.
        shadowOf(Looper.getMainLooper()).idle()
        // getInstance builds a new client on each call, and the id is still there because the stub
        // keeps it in shared preferences.
        return PushClient.getInstance(app).regId.also { assertNotNull(it) }
    }

    @Test
    fun initSendsTheIssuedIdToTheListenerAndToLaterListenersAtOnce() {
        val events = dart.listen("com.vivochanel.a2d")
        assertEquals(listOf<Any?>(), events)
        val regId = initVivoPush()
        assertEquals(listOf<Any?>(mapOf("registerId" to regId)), events)
        // A listener that starts after init is expected to get the id at once, so the last id must
        // be kept across listeners.
        assertEquals(listOf<Any?>(mapOf("registerId" to regId)), dart.listen("com.vivochanel.a2d"))
    }

    @Test
    fun issuedIdReachesTheReceiverAndIsLogged() {
        val regId = initVivoPush()
        val logged = ShadowLog.getLogsForTag("VivoPushsUtils").map { it.msg }
        // Exactly one log line is expected, so the id must reach the receiver only once.
        assertEquals(listOf("onReceiveRegId regId = $regId"), logged)
    }

    @Test
    fun notificationClickReachesDartAndIsReadOnce() {
        val calls = dart.received("vivo_pushs_plugin")
        val click = UPSNotificationMessage("1", "", mapOf("extras" to "P"))
        PushMessageReceiverImpl().onNotificationMessageClicked(app, click)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("onListener"), calls.map { it.method })
        val params = mapOf("extras" to "P")
        assertEquals(mapOf("type" to "NotificationMessageClicked", "params" to params), calls[0].arguments)
        assertEquals("P", dart.call("vivo_pushs_plugin", "getVivoReciveData"))
        assertEquals("", dart.call("vivo_pushs_plugin", "getVivoReciveData"))

        // A second click stores "P" again. clearReciveData must drop it, so the following read
        // gives "".
        PushMessageReceiverImpl().onNotificationMessageClicked(app, click)
        assertEquals(null, dart.call("vivo_pushs_plugin", "clearReciveData"))
        assertEquals("", dart.call("vivo_pushs_plugin", "getVivoReciveData"))
    }
}
