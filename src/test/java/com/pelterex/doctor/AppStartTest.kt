/*
 * Starts the app from its launcher intent and checks that the application is a DoctorApplication
 * and the started activity is a MainActivity. It then checks that each of the three method
 * channels answers its known method and answers notImplemented for any other method. Dart.call
 * only sees a reply given while invokeMethod runs, so these checks also need every handler to
 * answer synchronously.
 */
package com.pelterex.doctor

import com.example.pelterex_doctor.MainActivity
import com.pelterex.doctor.app.DoctorApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsMainActivityAndEachChannelAnswers() {
        assertTrue(RuntimeEnvironment.getApplication() is DoctorApplication)
        val activity = Dart.launch().get()
        assertTrue(activity is MainActivity)
        val dart = Dart.of(activity)

        // With no "extras" in the launch intent, getReciveData is expected to give the empty
        // string rather than null.
        assertEquals("", dart.call("com.push.msg.get.chanel", "getReciveData"))
        assertEquals(Dart.NOT_IMPLEMENTED, dart.call("com.push.msg.get.chanel", "other"))
        // Both plugins must report the same "Android " plus Build.VERSION.RELEASE string of the
        // Robolectric SDK in use.
        val version = "Android ${android.os.Build.VERSION.RELEASE}"
        assertEquals(version, dart.call("oppo_pushs_plugin", "getPlatformVersion"))
        assertEquals(Dart.NOT_IMPLEMENTED, dart.call("oppo_pushs_plugin", "other"))
        assertEquals(version, dart.call("vivo_pushs_plugin", "getPlatformVersion"))
        assertEquals(Dart.NOT_IMPLEMENTED, dart.call("vivo_pushs_plugin", "other"))
    }
}
