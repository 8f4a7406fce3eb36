/*
 * Downloads a URL into a local file, skipping any path whose file already exists. A single shared
 * instance tracks which target paths are being loaded. loadFile checks and records the path, then
 * logs any failure; loadFileImpl does the HTTP GET. The body goes to a sibling ".tmp" file, which
 * replaces the target only after a 200 response delivered at least one byte.
 */
package com.quasarel.simple.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileLoader {
    Context context;
    /**
     * Paths currently being loaded. loadFile adds a path before the download and removes it
     * afterwards, even on failure, because exceptions are caught and logged. A repeat call for a
     * listed path returns at once.
     */
    List<String> fileNameLocker;

    public static FileLoader sInstance = null;
    /**
     * Creates the instance lazily. The Context passed on the first call is kept, and later
     * arguments are ignored.
     */
    public static FileLoader from(Context context) {
        if (sInstance == null) {
            sInstance = new FileLoader(context);
        }
        return sInstance;
    }

    private FileLoader(Context context) {
        this.context = context;
        fileNameLocker = new ArrayList<String>();
    }
    public synchronized void loadFile(final String filename, final String urlStr) {
        if (TextUtils.isEmpty(filename))
            return;

        if (fileNameLocker.contains(filename))
            return;

        fileNameLocker.add(filename);
        try {
            loadFileImpl(filename, urlStr);
        } catch (Exception e) {
            Config.Log("wowo", "FileLoader.loadFile failed: " + e.getMessage());
        }
        fileNameLocker.remove(filename);
    }

    private synchronized void loadFileImpl(final String filename, final String urlStr) throws Exception {
        File file = new File(filename);
        if (file.exists())
            return;

        // Writing to filename + ".tmp" keeps a partial download off the target path. A leftover
        // temp file from an earlier attempt is discarded first.
        File tempFile = new File(filename + ".tmp");
        if (tempFile.exists())
            tempFile.delete();

        File tempFilePath = tempFile.getParentFile();
        tempFilePath.mkdirs();

        tempFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(tempFile);

        boolean res = false;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.connect();
            // Any other status writes nothing, so res stays false and the target file is not
            // created.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int len = is.read(buffer);
                while (len != -1) {
                    fos.write(buffer, 0, len);
                    res = true;
                    len = is.read(buffer);
                }
            }
        } finally {
            try {
                fos.close();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // no stream is opened when the response is not 200
                if (is != null) {
                    is.close();
                }
            }
        }

        if (res) {
            tempFile.renameTo(file);
        }
    }
}
