/*
 * Stand-in for the Flutter engine's MethodChannel types (io.flutter, a whole engine, not rebuilt;
 * no registry reachable here serves it): the handler and result interfaces that the app's
 * MethodCallHandlerLifecycleManager keeps. No Dart code runs here, so no call arrives.
 */
package io.flutter.plugin.common;

public final class MethodChannel {

    private MethodChannel() {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
