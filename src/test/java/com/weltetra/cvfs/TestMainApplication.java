package com.weltetra.cvfs;

import java.io.File;

/**
 * The host's part under Robolectric, which leaves nativeLibraryDir unset where a device always
 * sets it (SoLoader.init needs it); onCreate then runs unchanged.
 */
public class TestMainApplication extends MainApplication {
  @Override
  public void onCreate() {
    File libs = new File(getFilesDir(), "native-libs");
    libs.mkdirs();
    getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
    super.onCreate();
  }
}
