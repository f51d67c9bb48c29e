package io.flutter.plugins;

import com.example.vivo_pushs_plugin.VivoPushsPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine; in a Flutter app the Flutter tool writes this class,
 * and FlutterActivity calls it when it creates its engine.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new VivoPushsPlugin());
  }
}
