/*
 * Registers bundled JavaScript assets for the resource cache and intercepts .css requests, serving
 * a disk copy when one exists. When no copy is found, a background thread downloads the stylesheet
 * into the package cache directory, and the current request continues unintercepted.
 */
package com.quasarel.simple.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quasarel.simple.ext.webkit.RCWebViewClient;
import com.quasarel.simple.ext.webkit.ResourceEntry;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.FileLoader;
import com.quasarel.simple.utils.Tools;

import java.io.File;
import java.util.HashMap;

public class MyRCWebViewClient extends RCWebViewClient {

	public MyRCWebViewClient(Context context) {
		super(context);
	}

	@Override
	public void onConfigResourceCache(
			HashMap<String, ResourceEntry> resourceEntryMap) {
		// Each script is keyed by its bare file name and read from the asset folder js/.
		String[] jsFile = { "jquery-1.9.1.js", "jquery.form.min.js",
				"lhgdialog.js", "Validform_v5.3.2_min.js", "zepto.min.js" };
		for (final String jsName : jsFile) {
			resourceEntryMap
					.put(jsName, ResourceEntry.fromAsset("text/javascript",
							"UTF-8", "js/" + jsName));
		}
	}

	// Serves a cached copy of a .css file from disk if present; otherwise
	// downloads it into the cache in the background.
	@Override
	public ResourceEntry shouldInterceptRequestSpecial(WebView view,
			String url, ResourceEntry defaultReturnValue) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			String filename = null;
			if (url.endsWith(".css")) {
				int start = url.lastIndexOf("/");
				if (start > 0) {
					filename = url.substring(start + 1);
				}
			}

			if (filename != null) {
				// The hex hash prefix keeps same-named stylesheets from different URLs in separate
				// files.
				final String cssFullPath = Tools.concatPath(
						Tools.getExternalPackageDir(context), "cache/"
								+ Integer.toHexString(url.hashCode()) + "_"
								+ filename);
				File cssFile = new File(cssFullPath);
				// store.css is never served from disk, so it is downloaded again on every request.
				if (cssFile.exists() && cssFile.isFile()
						&& !filename.equals("store.css")) {
					return ResourceEntry.fromDisk("text/css", "UTF-8",
							cssFullPath);
				}

				final String cssUrl = url;
				// The download does not block; this request still returns null, so only later
				// requests can use the cached copy.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							FileLoader.from(context).loadFile(cssFullPath,
									cssUrl);
						} catch (Exception e) {
							// download failures are ignored
						}
					}
				}).start();
			}

		} catch (Exception e) {
			Config.Log("wowo", "MyRCWebViewClient.shouldInterceptRequestSpecial exception: " + e.getMessage());
		}
		return null;
	}

}
