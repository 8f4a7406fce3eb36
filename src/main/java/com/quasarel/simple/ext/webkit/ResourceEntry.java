/*
 * Describes one local resource to serve: where it comes from (asset or disk), its MIME type, its
 * text encoding and its path. The two factories set from to the matching constant. RCWebViewClient
 * compares that field against these constants to choose how to open the path.
 */
package com.quasarel.simple.ext.webkit;

public class ResourceEntry {

    public static final String FROM_ASSET = "from_asset";
    public static final String FROM_DISK = "from_disk";

    public String from;
    public String mimeType;
    public String encoding;
    /**
     * For assets this is opened through AssetManager. For disk it is passed to java.io.File.
     */
    public String path;

    public static ResourceEntry fromAsset(String mimeType, String encoding, String path) {
        ResourceEntry entry = new ResourceEntry(FROM_ASSET);
        entry.set(mimeType, encoding, path);
        return entry;
    }

    public static ResourceEntry fromDisk(String mimeType, String encoding, String path) {
        ResourceEntry entry = new ResourceEntry(FROM_DISK);
        entry.set(mimeType, encoding, path);
        return entry;
    }

    private ResourceEntry(String from) {
        this.from = from;
    }

    private void set(String mimeType, String encoding, String path) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.path = path;
    }
}
