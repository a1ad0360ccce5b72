/*
 * Immutable holder of cache-file settings: nine string fields and an int version, each copied
 * straight from the matching constructor argument with no checks, so any string field may be null.
 */
package app.cache;

public class CacheFileSettings {

   public final String name;
  public final String path;
   public final String key;
  public final String value;
   public final String tag;
  public final String label;
   public final String mode;
  public final String extension;
   /**
    * The only non-string setting; it is stored as given, with no range check.
    */
   public final int version;
  public final String suffix;

  public CacheFileSettings(String name, String path, String key, String value, String tag, String label, String mode, String extension, int version, String suffix) {

      this.name = name;

      this.path = path;

      this.key = key;

      this.value = value;

      this.tag = tag;

      this.label = label;

      this.mode = mode;

      this.extension = extension;

      this.version = version;

      this.suffix = suffix;

  }

}
