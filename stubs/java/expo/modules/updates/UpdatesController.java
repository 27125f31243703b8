// Stand-in for expo-updates' controller: it picks the bundle to launch, a downloaded one in the
// app's files folder if there is one, else the embedded asset.
package expo.modules.updates;

import android.content.Context;

import java.io.File;

public class UpdatesController {
  private static UpdatesController instance;
  private final File launchAsset;

  private UpdatesController(Context context) {
    launchAsset = new File(context.getFilesDir(), ".expo-internal/app.bundle");
  }

  public static void initialize(Context context) {
    instance = new UpdatesController(context);
  }

  public static UpdatesController getInstance() {
    if (instance == null) {
      throw new IllegalStateException("UpdatesController.initialize() was not called");
    }
    return instance;
  }

  public String getLaunchAssetFile() {
    return launchAsset.exists() ? launchAsset.getAbsolutePath() : null;
  }

  public String getBundleAssetName() {
    return launchAsset.exists() ? null : "app.bundle";
  }
}
