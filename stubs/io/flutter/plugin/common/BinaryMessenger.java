/*
 * Stand-in for Flutter's BinaryMessenger: routes calls by channel name between the native handlers and the
 * Dart side, which the README's example and the tests play. Values pass as plain Java objects; what goes to
 * Dart must be a value that Flutter's standard codec can encode, else the call throws as the codec does.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        put(nativeHandlers, channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        put(streamHandlers, channel, handler);
    }

    /** Native invokeMethod: reaches the Dart handler of the channel, if any; no reply is awaited. */
    void sendToDart(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            encodable(call.arguments);
            handler.onMethodCall(call, null);
        }
    }

    /** Dart side: calls a method on a native channel; a channel with no handler answers notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                public void success(Object value) {
                    result.success(encodable(value));
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    result.error(errorCode, errorMessage, encodable(errorDetails));
                }

                public void notImplemented() {
                    result.notImplemented();
                }
            });
        }
    }

    /** Dart side: listens on a native event channel; events reach the given sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) {
            handler.onListen(arguments, new EventChannel.EventSink() {
                public void success(Object event) {
                    events.success(encodable(event));
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    events.error(errorCode, errorMessage, encodable(errorDetails));
                }
            });
        }
    }

    /** Dart side: receives what native code sends with invokeMethod on the channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        put(dartHandlers, channel, handler);
    }

    /** The standard codec's values: null, booleans, numbers, strings, byte arrays, and lists and maps of them. */
    private static Object encodable(Object value) {
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                encodable(item);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                encodable(entry.getKey());
                encodable(entry.getValue());
            }
        } else if (!(value == null || value instanceof Boolean || value instanceof Number
                || value instanceof String || value instanceof byte[])) {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
        return value;
    }

    private static <T> void put(Map<String, T> handlers, String channel, T handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
