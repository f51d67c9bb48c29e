/*
 * Checks the OPPO path against the HeytapPushManager under stubs. initOppoPush from Dart creates
 * two notification channels and reports the register result, success or error, as an event on
 * com.oppochanel.a2d. A data message handed to either manifest-declared service becomes a
 * notification on the push channel, and opening MainActivity from that notification's tap intent
 * hands the content to getReciveData.
 */
package com.pelterex.doctor

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.example.pelterex_doctor.MainActivity
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OppoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The events on com.oppochanel.a2d after initOppoPush with these keys. */
    private fun initOppoPush(vararg keys: Pair<String, String>): List<Any?> {
        val dart = Dart.of(Dart.launch().get())
        val events = dart.listen("com.oppochanel.a2d")
        // The listener is attached before the call, and the events are read without idling the
        // looper. The register result must therefore be sent before call returns, which holds
        // because the stub invokes its callback synchronously.
        assertEquals(null, dart.call("oppo_pushs_plugin", "initOppoPush", hashMapOf(*keys)))
        return events
    }

    private fun channelIds(): List<String> {
        // The ids are sorted so the comparison does not depend on the order in which the channels
        // were created.
        return shadowOf(manager).notificationChannels.map { (it as android.app.NotificationChannel).id }.sorted()
    }

    @Test
    fun initCreatesChannelsAndRegisters() {
        val events = initOppoPush("appId" to "ID", "appKey" to "KEY", "appSecret" to "SECRET")
        // The first id is the CHANNEL_ID that MessageDispatcher posts on.
        assertEquals(
            listOf("333ca4be-363f-4a62-826a-b6efabe1d927", "f0135cb3-a22a-4901-8059-6f8d571b4dc0"),
            channelIds()
        )
        assertEquals(1, events.size)
        // The stub derives the id from the package name and the key, so only its presence is
        // checked, not its value.
        assertTrue(events[0].toString().matches(Regex("\\{success=true,registerId=.+}")))
    }

    @Test
    fun emptySecretGivesTheErrorCode() {
        // An empty secret makes the stub answer CODE_EMPTY_KEY. The test requires only a code
        // other than 0, the success code.
        val events = initOppoPush("appId" to "ID", "appKey" to "KEY", "appSecret" to "")
        assertEquals(1, events.size)
        assertTrue(events[0].toString().startsWith("error "))
        assertNotEquals("error 0", events[0])
    }

    @Test
    fun missingKeyCreatesChannelsOnly() {
        // Without appKey no register result reaches the listener, yet both channels must still be
        // created.
        val events = initOppoPush("appId" to "ID", "appSecret" to "SECRET")
        assertEquals(2, channelIds().size)
        assertEquals(listOf<Any?>(), events)
    }

    @Test
    fun dataMessageToEitherServiceIsANotificationWhoseTapHandsItToDart() {
        val actions = listOf("com.heytap.msp.push.RECEIVE_MCS_MESSAGE", "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE")
        for (action in actions) {
            // The service is resolved from the manifest, so the test fails if either action is not
            // declared for a service of this package.
            val declared = app.packageManager.resolveService(Intent(action).setPackage(app.packageName), 0)
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(declared!!.serviceInfo.name) as Class<DataMessageCallbackService>
            // The action string doubles as the message content, so the notification text and the
            // payload read back can be matched to it.
            Robolectric.buildService(service).create().get().processMessage(app, DataMessage(action))

            // MessageDispatcher uses the content's hash as the notification id, so each action
            // posts its own notification, and the last one is this action's.
            val notification = shadowOf(manager).allNotifications.last()
            assertEquals("333ca4be-363f-4a62-826a-b6efabe1d927", notification.channelId)
            assertEquals(action, notification.extras.getString(Notification.EXTRA_TEXT))
            // savedIntent is the intent the PendingIntent wraps; building MainActivity with it
            // plays the user's tap.
            val tap = shadowOf(notification.contentIntent).savedIntent
            val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
            assertEquals(action, Dart.of(activity).call("com.push.msg.get.chanel", "getReciveData"))
        }
    }
}
