// Stand-in for React Native's view manager API (JavaScript can't run off a device).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
