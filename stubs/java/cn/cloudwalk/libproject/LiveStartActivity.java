// Stand-in for the CloudWalk liveness SDK (a camera device SDK, not rebuilt here).
// The licence check stays in force: this stand-in can verify no licence, so it refuses the one
// the builder got, whatever it is, and reports that through the registered callbacks.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public class LiveStartActivity extends Activity {
  /** The SDK stand-in's result code for a licence that fails its check. */
  public static final int LICENCE_ERROR = 10001;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Builder builder = Builder.session;
    builder.liveActivity = this;
    builder.frontDetectCallback.onLivenessFail(LICENCE_ERROR);
    builder.resultCallBack.result(false, false, "", 0, LICENCE_ERROR, null, null, new HashMap<>());
  }
}
