/*
 * Starts Mi push registration when the app launches, but only on devices whose manufacturer is
 * reported as Xiaomi and only inside the app's main process. Registration results arrive later
 * through the Mi message receiver.
 */
package com.pelterex.doctor.app

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.xiaomi.mipush.sdk.MiPushClient
import io.flutter.app.FlutterApplication

class DoctorApplication : FlutterApplication() {

    private val APP_ID = "YOUR_MI_APP_ID"
    private val APP_KEY = "YOUR_MI_APP_KEY"
    override fun onCreate() {
        super.onCreate()
        // Android runs onCreate once per process, so the shouldInit check keeps extra processes
        // from registering a second time.
        if(isMIUI() && shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY)
        }
    }

    /**
     * 判断是否小米厂商的手机
     */
    fun isMIUI(): Boolean {
        return "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * Returns true only when a running process entry has both this process's pid and the package
     * name as its process name, which marks the main process.
     */
    private fun shouldInit(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = packageName
        val myPid = Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }


}
