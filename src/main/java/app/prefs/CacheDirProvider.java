/*
 * Interface with one method that returns a File for the cache directory.
 */
package app.prefs;

import java.io.File;

public interface CacheDirProvider {
  File getCacheDir();
}
