/*
 * Holds one bundle's descriptive metadata, size, checksum, location and entries as public final
 * fields, each set once by the constructor.
 */
package app.cache;

import app.core.BundleEntry;

import java.util.Collection;

public class SyncBundle {
    final public String kind;
    final public String name;
    final public String owner;
    final public String title;
    final public String summary;
    final public String url;
    final public int size;
    final public String mimeType;
    final public String checksum;
    final public BundleLocation location;
    final public Collection<BundleEntry> entries;

    /**
     * Assigns each argument unchanged with no checks, so null values and a negative size are kept;
     * the entries collection is kept by reference, not copied.
     */
    public SyncBundle(String kind, String name, String owner, String title, String summary, String url, int size, String mimeType, String checksum, BundleLocation location, Collection<BundleEntry> entries) {
        this.kind = kind;
        this.name = name;
        this.owner = owner;
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.size = size;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.location = location;
        this.entries = entries;
    }
}
