/*
 * Serves WebView requests from app assets or local files instead of the network, by mapping URL
 * fragments to ResourceEntry descriptions. The constructor fills cacheMap through the overridable
 * onConfigResourceCache hook. Each intercepted URL is matched by substring against the map's keys.
 * If no key matches, shouldInterceptRequestSpecial gets a chance. A chosen entry is opened as a
 * stream, and a null return lets the WebView load the URL normally.
 */
package com.quasarel.simple.ext.webkit;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RCWebViewClient extends WebViewClient {

    protected Context context;
    protected HashMap<String, ResourceEntry> cacheMap;

    public RCWebViewClient(Context context) {
        this.context = context;
        cacheMap = new HashMap<>();
        // This hook runs during construction, so a subclass override runs before the subclass's
        // own field initializers.
        onConfigResourceCache(cacheMap);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;

        ResourceEntry entry = null;
        if (url != null) {
            Set<Map.Entry<String, ResourceEntry>> entrySet = cacheMap.entrySet();
            for (Map.Entry<String, ResourceEntry> next : entrySet) {
                String key = next.getKey();
                entry = next.getValue();
                if (key != null && entry != null) {
                    if (url.contains(key)) {
                        break;
                    }
                }
                // Cleared here so that when the loop ends without a match, the last visited entry
                // is not used.
                entry = null;
            }
        }

        if (entry == null) {
            entry = shouldInterceptRequestSpecial(view, url, null);
        }

        if (entry != null) {
            // A missing asset makes open() throw; the outer catch then leaves response null and
            // the request goes to the network.
            try {
                if (ResourceEntry.FROM_ASSET.equals(entry.from)) {
                    response = new WebResourceResponse(entry.mimeType, entry.encoding, context.getApplicationContext().getAssets().open(entry.path));
                } else if (ResourceEntry.FROM_DISK.equals(entry.from)) {
                    FileInputStream fis = null;
                    try {
                        File path = new File(entry.path);
                        // A missing path or a directory yields no stream, so no response is built
                        // and the WebView fetches the URL itself.
                        if (path.exists() && path.isFile()) {
                            fis = new FileInputStream(path);
                        } else {
                            fis = null;
                        }
                    } catch (Exception e) {
                        fis = null;
                    }
                    if (fis != null) {
                        response = new WebResourceResponse(entry.mimeType, entry.encoding, fis);
                    }
                }
            } catch (Exception e) {}
        }

        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-based overload forwards the URL string, so both overloads share one lookup.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    /**
     * 1、本地资源配置通过 key 进行查询，url.contains(key) 匹配的，读取 value 规则本地文件
     * 2、本地资源从 assets 目录中读取
     * 3、本地资源从 disk 目录中读取
     */

    /**
     * 处理 cacheMap
     */
    public void onConfigResourceCache(HashMap<String, ResourceEntry> cacheMap) {
    }

    /**
     * 处理特殊类型静态资源
     */
    public ResourceEntry shouldInterceptRequestSpecial(WebView view, String url, ResourceEntry resourceEntry) {
        // By default this returns null, so only cacheMap entries are served locally.
        ResourceEntry entry = null;

        return entry;
    }

}
