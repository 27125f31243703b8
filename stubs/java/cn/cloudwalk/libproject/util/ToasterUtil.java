// Stand-in for the CloudWalk liveness SDK (a camera device SDK, not rebuilt here).
package cn.cloudwalk.libproject.util;

import android.content.Context;
import android.widget.Toast;

public class ToasterUtil {
  public static void showToast(Context context, String title, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
