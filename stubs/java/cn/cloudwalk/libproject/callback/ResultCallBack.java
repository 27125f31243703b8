// Stand-in for the CloudWalk liveness SDK (a camera device SDK, not rebuilt here).
package cn.cloudwalk.libproject.callback;

import java.util.HashMap;

public interface ResultCallBack {
  void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId, double faceScore, int resultType,
      byte[] bestFaceImgData, byte[] clipedBestFaceImgData, HashMap<Integer, byte[]> liveImgDatas);
}
