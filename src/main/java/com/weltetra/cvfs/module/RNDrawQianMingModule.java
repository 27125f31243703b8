/*
 * Exposes a native module to JavaScript as DrawModule that opens two screens on top of the
 * activity currently in the foreground. One is a drawing screen that takes no inputs; the other is
 * an image viewer that is given a string of image data and a position. The constructor also stores
 * the React context in a static field so other code can reach it without holding the module.
 */
package com.weltetra.cvfs.module;

import android.content.Intent;

import com.weltetra.cvfs.activity.DrawActivity;
import com.weltetra.cvfs.activity.ImagerViewerActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNDrawQianMingModule extends ReactContextBaseJavaModule {
    /**
     * Static, so it holds whichever context the most recently constructed module received.
     */
    public static ReactContext mContext;

    public RNDrawQianMingModule(ReactApplicationContext reactContext) {
        super(reactContext);//required by React Native
      mContext = reactContext;
    }

    @Override
    //getName is required to define the name of the module represented in JavaScript
    public String getName() {
        return "DrawModule";
    }

    @ReactMethod
    public void startDrawActivity(){
        Intent intent = new Intent(getCurrentActivity(), DrawActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void startImagerViewerActivity(String  imageData, int index){
        Intent intent = new Intent(getCurrentActivity(), ImagerViewerActivity.class);
        // The viewer can only read these values back under the same keys, "index" and "imageData".
        intent.putExtra("index", index);
        intent.putExtra("imageData",imageData);
        getCurrentActivity().startActivity(intent);
    }
}
