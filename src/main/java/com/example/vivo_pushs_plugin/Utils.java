package com.example.vivo_pushs_plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Helpers for the push receiver: channel calls and event sinks belong on the main thread, and content
 * lines go to the log.
 */
public class Utils {
  private static final String TAG = "VivoPushsUtils";

  public static void runMainThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  public static void updateContent(String content) {
    Log.i(TAG, content);
  }
}
