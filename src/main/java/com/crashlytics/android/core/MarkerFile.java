/*
 * Marks a condition by whether a named file exists in the cache directory. The path is resolved on
 * every call, so each create, delete or exists check uses whatever directory the provider returns
 * at that moment.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import app.prefs.CacheDirProvider;
import java.io.File;
import java.io.IOException;

/**
 * Marker file in the cache directory.
 */
class MarkerFile {

  private final CacheDirProvider cacheDirProvider;
  private final String markFileName;

  public MarkerFile(String markFileName, CacheDirProvider cacheDirProvider) {
    this.markFileName = markFileName;
    this.cacheDirProvider = cacheDirProvider;
  }

  private File getFile() {
    return new File(cacheDirProvider.getCacheDir(), markFileName);
  }

  public boolean create() {
    boolean success = false;
    try {
      // Returns false when the file already exists, as well as after a logged I/O error.
      success = getFile().createNewFile();
    } catch (IOException e) {
      Fabric.getLogger().e("CrashlyticsCore", "Error creating marker: " + markFileName, e);
    }
    return success;
  }

  public boolean delete() {
    return getFile().delete();
  }

  public boolean exists() {
    return getFile().exists();
  }

}
