/*
 * Checks how a push payload in the "extras" string reaches Dart through MainActivity. A payload in
 * the launch intent is held and handed out once by getReciveData. A payload delivered by newIntent
 * to the running single-top activity goes out as an event on the activity channel after 500 ms and
 * is not held.
 */
package com.pelterex.doctor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityPayloadTest {

    @Test
    fun launchPayloadIsReadOnce() {
        val dart = Dart.of(Dart.launch(extras = "P").get())
        assertEquals("P", dart.call("com.push.msg.get.chanel", "getReciveData"))
        // The second read gives "", so the first read must clear the held payload.
        assertEquals("", dart.call("com.push.msg.get.chanel", "getReciveData"))
    }

    @Test
    fun payloadWhileRunningReachesTheListenerAfter500msAndIsNotStored() {
        val controller = Dart.launch()
        val dart = Dart.of(controller.get())
        val events = dart.listen("com.push.msg.activity.chanel.a2d")
        val declared = controller.get().packageManager.getActivityInfo(controller.get().componentName, 0)
        // The declared launch mode is checked so that newIntent matches how Android delivers an
        // intent to a running single-top activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, declared.launchMode)

        controller.newIntent(Intent().putExtra("extras", "P"))
        // Idling 499 ms and then 1 ms more pins the delay to exactly 500 ms: no event before it,
        // one event after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(listOf<Any?>(), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf<Any?>("P"), events)
        assertEquals("", dart.call("com.push.msg.get.chanel", "getReciveData"))
    }
}
