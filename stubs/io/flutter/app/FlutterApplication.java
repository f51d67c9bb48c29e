/* Stand-in for the Flutter engine's FlutterApplication (io.flutter.app); the engine itself is not here. */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
