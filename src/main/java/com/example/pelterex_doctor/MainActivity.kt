/*
 * Bridges push notifications between Android and the Flutter side over platform channels that are
 * registered in onCreate. A launch intent carrying an "extras" string is stored in the "push"
 * preferences and handed to Dart once, when Dart calls getReciveData. Intents arriving later
 * through onNewIntent are streamed instead over the PushMsgActivityA2DChanel event channel. The
 * "oppo_pushs_plugin" method channel creates two notification channels and registers with
 * HeytapPushManager, whose callback reports the registration result through the OppoA2DChanel
 * event sink. Both sinks are set only once Dart starts listening.
 */
package com.example.pelterex_doctor

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.pelterex.Constants
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * Keeps the two event sinks as mutable fields so that handlers set up in onCreate, and callbacks
 * that arrive later (push registration, new intents), can reach Dart.
 */
class MainActivity: FlutterActivity() {
    var TAG: String = "MainActivity"
    /**
     * Platform channel names must be identical on both sides for messages to be routed.
     */
    var PushMsgActivityA2DChanel: String = "com.push.msg.activity.chanel.a2d"
    var PushMsgGetChanel: String = "com.push.msg.get.chanel"
    /**
     * Set when Dart starts listening on PushMsgActivityA2DChanel and null until then, in which
     * case pushMsgEvent delivers nothing.
     */
    var eventSink: EventChannel.EventSink? = null
    ///-oppo
    val OppoA2DChanel: String = "com.oppochanel.a2d"
    private var oppoChannel: MethodChannel? = null
    var oppoEventSink: EventChannel.EventSink? = null;
    /**
     * Receives the results of HeytapPushManager calls asynchronously; every method logs through
     * showResult, and only onRegister also forwards to Dart.
     */
    private val mPushCallback: ICallBackResultService = object : ICallBackResultService {
        override fun onRegister(code: Int, s: String) {
            // Code 0 means success, and s then holds the registration id; otherwise s is logged as
            // the message.
            if (code == 0) {
                showResult("注册成功", "registerId:" + s)
                if (oppoEventSink != null) {
                    // Sent as a plain string shaped like {success=true,registerId=abc}, which is
                    // not JSON.
                    oppoEventSink!!.success("{success=true,registerId=" + s + "}")
                }
            } else {
                showResult("注册失败", "code=" + code + ",msg=" + s)
                if (oppoEventSink != null) {
                    // The numeric code becomes the error code string, so code 14 is sent as "14".
                    oppoEventSink!!.error("" + code, "注册失败", null)
                }
            }
        }

        override fun onUnRegister(i: Int) {
        if (i == 0) {
            showResult("注销成功", "code=" + i)
        } else {
            showResult("注销失败", "code=" + i)
        }
    }

        override fun onGetPushStatus(code: Int, status: Int) {
            // Both code and status must be 0 to count as normal; code 0 with status 1 is logged as
            // an error.
            if (code == 0 && status == 0) {
                showResult("Push状态正常", "code=" + code + ",status=" + status)
            } else {
                showResult("Push状态错误", "code=" + code + ",status=" + status)
            }
        }

        override fun onGetNotificationStatus(code: Int, status: Int) {
            if (code == 0 && status == 0) {
                showResult("通知状态正常", "code=" + code + ",status=" + status)
            } else {
                showResult("通知状态错误", "code=" + code + ",status=" + status)
            }
        }

        override fun onSetPushTime(code: Int, s: String) {
            showResult("SetPushTime", "code=" + code + ",result:" + s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Channels are registered after super.onCreate, which is where FlutterActivity sets up
        // flutterEngine.
        EventChannel(flutterEngine?.dartExecutor?.binaryMessenger, PushMsgActivityA2DChanel)
            .setStreamHandler(
                object : EventChannel.StreamHandler {
                    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                        eventSink = events!!
                    }
                    override fun onCancel(arguments: Any?) {

                    }

                }
            )
        MethodChannel(flutterEngine?.dartExecutor?.binaryMessenger, PushMsgGetChanel)
            .setMethodCallHandler { call, result ->
                if (call.method == "getReciveData") {
                    result.success(getPushRecevieMsg())
                }else if (call.method == "getXiaoMiRegId") {
                    val  regID:String =  getRegId()
                    // An empty stored id is sent to Dart as null rather than as an empty string.
                    if (regID.length > 0) {
                        result.success(regID)
                    } else {
                        result.success(null)
                    }

                } else {
                    result.notImplemented()
                }
            }
        // Only the launch intent is saved here, because Dart may not be listening yet; later
        // intents go through onNewIntent and are streamed.
        val intent: Intent? = getIntent()
        saveIntentData(intent)

        ///-oppo
        MethodChannel(flutterEngine?.dartExecutor?.binaryMessenger, "oppo_pushs_plugin")
            .setMethodCallHandler { call, result ->
            val Tag = "OppoPushsPlugin"
            if (call.method == "getPlatformVersion") {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            } else if (call.method == "initOppoPush") {
                Log.d(Tag, "====================3")
                val map=call.arguments
                // Arguments are expected as a map with appId, appKey and appSecret keys, and the
                // cast happens outside the try block below.
                val params = map as HashMap<*, *>
                val appId = map["appId"] as String?
                val appKey = map["appKey"] as String?
                val appSecret = map["appSecret"] as String?
                // only the keys are logged, the values hold the app secret
                Log.d(Tag, "initOppoPush" + params.keys)
                // Channels are created before registering, so they exist by the time pushes
                // arrive. If any credential is missing, registration is skipped but the call still
                // succeeds.
                try {
                    val context: Context = this.context
                    notifyChannel(context);
                    if (appId != null && appKey != null && appSecret != null) {
                        initOppoPush(appId, appKey, appSecret)
                    }
                    result.success(null)
                } catch (e:Exception) {
                    // Any exception from channel creation or registration reaches Dart as an error
                    // with code initOppoPush and the exception text as its message.
                    Log.d(Tag, "$e")
                    result.error("initOppoPush", "$e", null)
                }
            } else {
                result.notImplemented()
            }
        }
        EventChannel(flutterEngine?.dartExecutor?.binaryMessenger, OppoA2DChanel)
            .setStreamHandler(
                object : EventChannel.StreamHandler {
                    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                        oppoEventSink = events!!
                    }
                    override fun onCancel(arguments: Any?) {

                    }

                }
            )
    }

    /** 初始化注册调用register接口 */
    @Throws(Exception::class)
    private fun initOppoPush(appId: String, appKey: String, appSecret: String) {
        // The registration result is not returned here; it arrives later in
        // mPushCallback.onRegister.
        Log.d("OppoPushsPlugin", "初始化注册调用register接口")
        HeytapPushManager.init(context, true)
        HeytapPushManager.register(context, appKey, appSecret, mPushCallback)
        HeytapPushManager.requestNotificationPermission()
    }

    private fun notifyChannel(context: Context) {
        //创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannels: MutableList<NotificationChannel> =
                ArrayList()
            val notificationChannel =
                NotificationChannel(
                    "333ca4be-363f-4a62-826a-b6efabe1d927",
                    "公信通道",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            // The pattern alternates off and on durations in ms, starting with a wait: wait 100,
            // vibrate 200, pause 300, vibrate 400, and so on, 2800 ms in total.
            notificationChannel.vibrationPattern = longArrayOf(
                100,
                200,
                300,
                400,
                500,
                400,
                300,
                200,
                400
            )
            notificationChannel.description = "tong dao 1"
            notificationChannels.add(notificationChannel)

            // Configured the same as the first channel except for its id, name and description.
            val notificationChannel2 =
                NotificationChannel(
                    "f0135cb3-a22a-4901-8059-6f8d571b4dc0",
                    "私信通道",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel2.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            notificationChannel2.enableLights(true)
            notificationChannel2.lightColor = Color.RED
            notificationChannel2.enableVibration(true)
            notificationChannel2.vibrationPattern = longArrayOf(
                100,
                200,
                300,
                400,
                500,
                400,
                300,
                200,
                400
            )
            notificationChannel2.description = "tong dao two"
            notificationChannels.add(notificationChannel2)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both channels are created in one call.
            notificationManager.createNotificationChannels(notificationChannels)
        }
    }

    /**输出结果日志*/
    private fun showResult(from: String, msg: String) {
        // Every callback outcome ends up only in the log, under the OppoPushsPlugin tag.
        Log.d("OppoPushsPlugin", "$from===>$msg")
    }


    /**
     * These four methods only log; they mirror plugin activity callbacks by name but override
     * nothing here.
     */
    fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d("OppoPushsPlugin", "====================onAttachedToActivity")
    }

    fun onDetachedFromActivityForConfigChanges() {
        Log.d("OppoPushsPlugin", "====================onDetachedFromActivityForConfigChanges")
    }

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        Log.d("OppoPushsPlugin", "====================onReattachedToActivityForConfigChanges")
    }

    fun onDetachedFromActivity() {
        Log.d("OppoPushsPlugin", "====================onDetachedFromActivity")
    }

    private fun saveIntentData(intent: Intent?) {
        // The payload must be a string extra named extras; an intent without it leaves any
        // previously saved payload untouched.
        if (null != intent && null != intent.getExtras() && null != intent.getStringExtra("extras")) {
            val pushData: String = intent.getStringExtra("extras")!!
            Log.i(TAG, "save receive data from push, data = " + intent.getExtras())
            // apply writes to disk asynchronously, but the in-memory value is visible to
            // getPushRecevieMsg at once because both use the same preferences file.
            val pushPreference: SharedPreferences = getSharedPreferences("push", MODE_PRIVATE)
            val editor: SharedPreferences.Editor = pushPreference.edit()
            editor.putString("data", pushData)
            editor.apply()
        } else {
            Log.i(TAG, "intent is null")
        }
    }


    private fun getPushRecevieMsg():String{
        val pushPreference: SharedPreferences = getSharedPreferences("push", MODE_PRIVATE)
        // Missing data defaults to "", so an empty string means nothing is pending. A non-empty
        // payload is removed after reading: after saving {id:1}, the first call returns {id:1} and
        // the next returns "".
        val pushData: String? = pushPreference.getString("data", "")
        val editor = pushPreference.edit()
        if (pushData!!.length > 0) {
            editor.remove("data")
            editor.apply()
        }
        return pushData
    }

    private fun getIntentData(intent: Intent?, tag: String) {
        // Uses the same extras check as saveIntentData, but the payload is streamed to Dart
        // instead of stored, because the activity is already running.
        if (null != intent && null != intent.getExtras() && null != intent.getStringExtra("extras")) {
            val pushData: String = intent.getStringExtra("extras")!!
            Log.i(TAG, "tag=" + tag + " receive data from push, data = " + intent.getExtras())
            pushMsgEvent(pushData)
        } else {
            Log.i(TAG, "intent is null")
        }
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.i(TAG, intent.toString())
        getIntentData(intent, "NewIntent")
    }


    protected override fun onDestroy() {
        super.onDestroy()
    }

    /*
   * 获取小米
   * */
    private fun  getRegId():String {
         // Reads the data key from the preferences file named by Constants.MI_DATA, with "" as the
         // default when it is absent; the handler in onCreate maps an empty result to null.
         val phonePush: SharedPreferences = applicationContext.getSharedPreferences(Constants.MI_DATA, MODE_PRIVATE)
         val pushData: String? = phonePush.getString("data", "");
         Log.i(TAG, "getReciveData" + pushData)
         return  pushData.toString()
    }
    /*
    * 接收到消息了，需要给dart发送消息了
    * */
    private fun pushMsgEvent(pushMsg: String){
        // Handler() binds to the calling thread's Looper, which is the main thread when called
        // from onNewIntent, and delivery waits 500 ms. If no Dart listener has attached by then,
        // eventSink is null and the message is dropped.
        Handler().postDelayed(  { eventSink?.success(pushMsg)}, 500);

    }

}
