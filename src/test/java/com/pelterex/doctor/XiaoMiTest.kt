/*
 * Checks the Xiaomi path. On a Xiaomi device, restarting the application registers through
 * MiPushClient under stubs, whose broadcast hands the id to the receiver, and Dart then reads the
 * stored id with getXiaoMiRegId. Other manufacturers get null. A notification click starts
 * MainActivity in a new task with the message's extras string.
 */
package com.pelterex.doctor

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.example.pelterex_doctor.MainActivity
import com.pelterex.Constants
import com.pelterex.doctor.mi.XiaoMiMessageReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class XiaoMiTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun regIdAfterStart(): Any? {
        // onCreate runs again because Robolectric created the application before the test changed
        // the manufacturer.
        app.onCreate()
        // Idling delivers the register broadcast to the receiver declared for it.
        shadowOf(Looper.getMainLooper()).idle()
        return Dart.of(Dart.launch().get()).call("com.push.msg.get.chanel", "getXiaoMiRegId")
    }

    @Test
    fun xiaomiDeviceRegistersAndDartGetsTheId() {
        ShadowBuild.setManufacturer("Xiaomi")
        val regId = regIdAfterStart()
        assertNotNull(regId)
        // Dart's id must equal the one stored under "data" in the Constants.MI_DATA preferences.
        assertEquals(app.getSharedPreferences(Constants.MI_DATA, Context.MODE_PRIVATE).getString("data", null), regId)
    }

    @Test
    fun otherDevicesDoNotRegister() {
        ShadowBuild.setManufacturer("OPPO")
        assertEquals(null, regIdAfterStart())
    }

    private fun clickStarts(extra: Map<String, String>): Intent {
        XiaoMiMessageReceiver().onNotificationMessageClicked(app, MiPushMessage(extra))
        // nextStartedActivity returns the oldest intent started and not yet consumed, removing it
        // from the queue.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun notificationClickStartsMainActivityWithThePayload() {
        val started = clickStarts(mapOf("extras" to "P"))
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Only the NEW_TASK bit is compared, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals("P", started.getStringExtra("extras"))

        // Without an "extras" key in the message, the intent must carry no extras entry at all.
        assertFalse(clickStarts(mapOf("other" to "P")).hasExtra("extras"))
    }
}
