/* Stand-in for the Flutter engine's ActivityPluginBinding; the project only names the type. */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityPluginBinding {
}
