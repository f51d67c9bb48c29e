/*
 * Bridges Flutter and the vivo push client. Attaching to the engine creates the
 * "vivo_pushs_plugin" method channel, stored statically so PushMessageReceiverImpl can call
 * onListener, and an event channel that emits {"registerId": id} maps. The ID is emitted when Dart
 * starts listening, if the client already has one, and again on each turnOnPush state change, but
 * only once a sink exists. Dart should therefore listen on the event channel before calling
 * initVivoPush, or the first ID is not delivered. Other methods read or clear the click extras
 * stored by the receiver.
 */
package com.example.vivo_pushs_plugin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

/** VivoPushsPlugin */
public class VivoPushsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  /**
   * Name of the event channel that carries the register ID stream.
   */
  public static final String VivoA2DChanel = "com.vivochanel.a2d";
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached
  public static MethodChannel channel;
  private Context context;
  private FlutterPlugin.FlutterPluginBinding binding;
  private static final String TAG = "VivoPushsPlugin";
  /**
   * Set when Dart listens and read by the turnOnPush callback; stays null until then, which
   * suppresses ID events.
   */
  EventChannel.EventSink eventSink;
  private static PluginRegistry.Registrar myRegistrar;
  /**
   * Main-looper handler the turnOnPush callback posts through to reach the sink.
   */
  final Handler uiThreadHandler=new Handler(Looper.getMainLooper());

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    context = flutterPluginBinding.getApplicationContext();
    binding = flutterPluginBinding;
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "vivo_pushs_plugin");
    channel.setMethodCallHandler(this);

    EventChannel eventChannel = new EventChannel(binding.getBinaryMessenger(), VivoA2DChanel);
    eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        // Read at listen time; before registration this is null and no event is sent.
        final String vivoRegisterId = PushClient.getInstance(context).getRegId();
        VivoPushsPlugin.this.eventSink = eventSink;

        Log.d(TAG, "================2");
        if (VivoPushsPlugin.this.eventSink != null && vivoRegisterId != null) {
          final HashMap map = new HashMap();
          map.put("registerId", vivoRegisterId);
          VivoPushsPlugin.this.eventSink.success(map);
        }
      }

      @Override
      public void onCancel(Object o) {

      }
    });
  }


  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "getPlatformVersion": {
        result.success("Android " + Build.VERSION.RELEASE);
        break;
      }

      // Consumes the stored extras: returns them once and removes them, or "" if none.
      case "getVivoReciveData": {
        final String data =  PushMessageReceiverImpl.getReciveData();
        result.success(data);
        break;
      }
      case "clearReciveData": {
        PushMessageReceiverImpl.clearReciveData();
        result.success(null);
        break;
      }
      case "initVivoPush":{
        try
        {
          // Exceptions from the SDK are caught and logged here, and reach Dart as an error.
          initVivoPush();
          result.success(null);
        }catch (Exception e) {
          e.printStackTrace();
          Log.d(TAG, e.toString());
          result.error("initVivoPush", e.toString(), null);
        }


        break;
      }
      default: {
        result.notImplemented();
        break;
      }
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Only the handler is detached; the static channel stays set, so the receiver can still invoke
    // methods on it.
    channel.setMethodCallHandler(null);
  }

  /**
   * Initializes the client before turning push on; failures thrown here propagate to
   * onMethodCall's catch.
   */
  private void initVivoPush() {
    Log.i(TAG,"初始化Vivo推送");
    Log.i(TAG,"isSupport======"+PushClient.getInstance(context).isSupport());
    PushClient.getInstance(context).initialize();
    PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
      @Override
      public void onStateChanged(int state) {
        Log.i(TAG,"======" +PushClient.getInstance(context).getRegId());
        // The state value is ignored; every state change re-reads the ID and sends it if non-null.
        String vivoRegisterId = PushClient.getInstance(context).getRegId();

        if (eventSink != null && vivoRegisterId != null) {
          final HashMap map = new HashMap();
          map.put("registerId", vivoRegisterId);
          // the sink must be called on the main thread
          uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
              eventSink.success(map);
            }
          });
        }
      }
    });
  }
}
