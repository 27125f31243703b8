/*
 * Registers a native module named RNTNotificationManager. It also provides a static helper that
 * other modules call to push a named event, with an optional map, to JavaScript listeners.
 */
package com.weltetra.cvfs.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNTNotificationManager extends ReactContextBaseJavaModule {

    public RNTNotificationManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNTNotificationManager";
    }

    /**
     * 通过此方法发送事件
     * @param context 上下文
     * @param eventName 事件名称，与JS中接收事件的名称相同
     * @param params 参数，可空
     */
    public static void sendEvent(ReactContext context,
                                                   String eventName,
                                                   WritableMap params) {
        // Emits through the device event emitter, so the event goes to listeners subscribed by
        // name rather than to a particular view.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
