// Stand-in for the CloudWalk liveness SDK (a camera device SDK, not rebuilt here).
// It keeps what the liveness screen reports through and shows the result; the camera and
// presentation settings are taken and not used.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.callback.ResultCallBack;
import cn.cloudwalk.libproject.util.ToasterUtil;

import java.util.ArrayList;

public class Builder {
  public static int liveLevel = 0;
  /** The builder of the liveness screen last started. */
  static Builder session;

  String licence;
  FrontDetectCallback frontDetectCallback;
  ResultCallBack resultCallBack;
  Activity liveActivity;

  public Builder setLicence(String licence) {
    this.licence = licence;
    return this;
  }

  public Builder setFrontDetectCallback(FrontDetectCallback frontDetectCallback) {
    this.frontDetectCallback = frontDetectCallback;
    return this;
  }

  public Builder setResultCallBack(ResultCallBack resultCallBack) {
    this.resultCallBack = resultCallBack;
    return this;
  }

  public Builder isServerLive(boolean serverLive) {
    return this;
  }

  public Builder isFrontHack(boolean frontHack) {
    return this;
  }

  public Builder isResultPage(boolean resultPage) {
    return this;
  }

  public Builder setPublicFilePath(String publicFilePath) {
    return this;
  }

  public Builder setLives(ArrayList<Integer> lives, int liveCount, boolean random, boolean sound, int liveLevel) {
    return this;
  }

  public Builder setLiveTime(int liveTime) {
    return this;
  }

  public Builder setPlaySound(boolean playSound) {
    return this;
  }

  public Builder setBackGroundColor(int color) {
    return this;
  }

  public Builder setActionTextSize(int size) {
    return this;
  }

  public Builder setActionTextColor(int color) {
    return this;
  }

  public Builder setTimeOutTextSize(int size) {
    return this;
  }

  public Builder setTimeOutTextColor(int color) {
    return this;
  }

  public Builder setTimeOutBottom(int bottom) {
    return this;
  }

  public Builder setLogImagePath(String logImagePath) {
    return this;
  }

  public void startActivity(Activity activity, Class<? extends Activity> liveActivityClass) {
    session = this;
    activity.startActivity(new Intent(activity, liveActivityClass));
  }

  /** Server-side liveness result: shows it and ends the liveness screen. */
  public void setFaceLiveResult(Context context, int resultCode, int faceResultCode) {
    showResult(context, resultCode == 5);
  }

  /** Front-end liveness result (5 passed, 6 failed): shows it and ends the liveness screen. */
  public void setFaceResult(Context context, int resultCode, int score, String sessionId, String extra) {
    showResult(context, resultCode == 5);
  }

  private void showResult(Context context, boolean passed) {
    ToasterUtil.showToast(context, null, passed ? "活体检测通过" : "活体检测失败");
    if (liveActivity != null) {
      liveActivity.finish();
    }
  }
}
