// Stand-in for the CloudWalk liveness SDK (a camera device SDK, not rebuilt here).
package cn.cloudwalk.libproject.callback;

public interface FrontDetectCallback {
  void onLivenessSuccess(byte[] nextFrame, String sessionId, byte[] bestFrame, String hackPrefix, byte[] bestFrameBytes);

  void onLivenessFail(int code);

  void onLivenessCancel();
}
