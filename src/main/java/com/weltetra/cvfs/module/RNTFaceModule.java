/*
 * Starts a face liveness check from JavaScript and reports the outcome back through device events.
 * pushFaceCheckController calls startLive, which configures a Builder from the liveness SDK with
 * an action list, timing, display settings and two callbacks, then launches the SDK's start
 * activity from the current foreground activity. On success the front-detect callback sends the
 * encoded capture data as an EventReminder event, and on cancel it sends a fail marker. The result
 * callback only shows toasts. The licence, liveCount, liveTime, serverHackFlag and saveLogFlag
 * fields are read when startLive runs, so they must be set before the call.
 */
package com.weltetra.cvfs.module;

import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.callback.ResultCallBack;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.ToasterUtil;

import com.weltetra.cvfs.MainApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class RNTFaceModule extends ReactContextBaseJavaModule {

    private final String TAG = "RNTFaceModule";

    //SDK的一个版本授权码
    public static String licence = "YOUR_LICENCE_KEY";
    private String publicFilePath;
    /**随机动作活体类型检测数量*/
    public static int liveCount = 3;
    public static int liveTime = 8;
    /**日志保存*/
    public boolean saveLogFlag;
    /**服务器活体*/
    public boolean serverHackFlag;

    private TextView mTvCopyright;
    private long lastClickTime = 0;

    public RNTFaceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNTFaceModule"; //这里的名字要和JS中的一致
    }

    @ReactMethod
    public void pushFaceCheckController() {
        startLive();
    }

    private void startLive() {
        // The capacity argument only sizes the backing array: four action codes are still added,
        // and liveCount is passed separately to setLives.
        ArrayList<Integer> lives = new ArrayList<Integer>(liveCount);
        lives.add(1005);
        lives.add(1000);
        lives.add(1001);
        lives.add(1004);
        // Final so that the anonymous callbacks can report results through the same builder that
        // launched the check.
        final Builder builder = new Builder();
        // The whole chain is one expression ending in startActivity, so every setting is fixed at
        // launch. isServerLive and isFrontHack get opposite values of serverHackFlag. With
        // saveLogFlag set, the log image path is an algo_log folder under the app's external
        // Pictures directory; otherwise it is an empty string.
        builder.setLicence(licence)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] bytes, String s, byte[] bytes1, String hackPrefix, byte[] BestFrameBytes) {
                        // A null byte array or an empty string or prefix counts as failure and is
                        // reported the same way onLivenessFail does, with serverHackFlag choosing
                        // between setFaceLiveResult on the current activity and setFaceResult on
                        // the application.
                        if (bytes == null || TextUtils.isEmpty(s) || bytes1 == null
                                || TextUtils.isEmpty(hackPrefix)) {
                            if (serverHackFlag) {
                                builder.setFaceLiveResult(getCurrentActivity(), 9, 9);
                            } else {
                                builder.setFaceResult(MainApplication.getInstance(),
                                        6, 0, "", "");
                            }
                        } else {
                            builder.setFaceResult(MainApplication.getInstance(),
                                    5,  0, "", "");
                            String bytesStr = Base64Util.encode(bytes);
                            // The pieces are joined as base64(bytes),s_base64(bytes1),hackPrefix.
                            // For example, if bytes encodes to A, s is "x", bytes1 encodes to B
                            // and the prefix is "p", the result is "A,x_B,p".
                            String hackDataStr = bytesStr + "," + s + "_"
                                    + Base64Util.encode(bytes1) + "," + hackPrefix;
                            WritableMap params = Arguments.createMap();
                            params.putString("hackData", hackDataStr);
                            // Repeats the first base64 part on its own so JS can use the face
                            // image without splitting hackData.
                            params.putString("bestFaceOriginBase64Str", bytesStr);
                            // Success and cancel share the EventReminder event name. JS tells them
                            // apart by the map's keys: hackData here, or an EventReminder key set
                            // to "fail".
                            RNTNotificationManager.sendEvent(getReactApplicationContext(), "EventReminder", params);

                        }
                    }

                    @Override
                    public void onLivenessFail(int code) {
                        // The failure code is ignored; only serverHackFlag decides how the failure
                        // is reported.
                        if (serverHackFlag) {
                            builder.setFaceLiveResult(getCurrentActivity(), 9, 9);
                        } else {
                            builder.setFaceResult(MainApplication.getInstance(),
                                    6, 0, "", "");
                        }
                    }

                    @Override
                    public void onLivenessCancel() {
                        WritableMap params = Arguments.createMap();
                        // This map carries no hackData, so listeners must check for that key
                        // before reading it.
                        params.putString("EventReminder", "fail");
                        RNTNotificationManager.sendEvent(getReactApplicationContext(), "EventReminder", params);
                    }
                })
                .setResultCallBack(new ResultCallBack() {
                    @Override
                    public void result(boolean b, boolean b1, String s, double v, int resultCode, byte[] bytes, byte[] bytes1, HashMap<Integer, byte[]> map) {
                        // Only three codes give feedback: 30000 shows a rooted-device toast, -8 a
                        // wrong-action toast, and -9 a hijack-detected toast. Every other result,
                        // and all other arguments, are ignored here.
                        if (30000 == resultCode) {
                            ToasterUtil.showToast(getCurrentActivity(), null, "Root 设备");
                        } else if (resultCode == -8) {
                            ToasterUtil.showToast(getCurrentActivity(), null, "动作不对");
                        } else if (resultCode == -9) {
                            ToasterUtil.showToast(getCurrentActivity(), null, "检测到劫持");
                        }
                    }
                })
                .isServerLive(serverHackFlag)
                .isFrontHack(!serverHackFlag)
                .isResultPage(true)
                .setPublicFilePath(publicFilePath)
                .setLives(lives, liveCount, true, false, Builder.liveLevel)
                .setLiveTime(liveTime)
                .setPlaySound(true)//是否播报动作提示
                .setBackGroundColor(Color.BLACK)
                .setActionTextSize(20)
                .setActionTextColor(Color.WHITE)
                .setTimeOutTextSize(20)
                .setTimeOutTextColor(Color.WHITE)
                .setTimeOutBottom(100)
                .setLogImagePath(saveLogFlag ? getCurrentActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator
                        + "algo_log" : "").startActivity(getCurrentActivity(), LiveStartActivity.class);
    }




}
