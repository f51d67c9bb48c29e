/* Stand-in for Flutter's PluginRegistry (io.flutter.plugin.common); the project only names Registrar. */
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface Registrar {
    }
}
