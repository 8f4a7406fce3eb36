/*
 * Lets the user choose which server URL the app talks to. loadServers builds a fixed list of six
 * ServerItems from URLs held in DensityUtils and fills serverNames, the list the adapter displays,
 * marking the entry equal to DensityUtils.currentUrl. Choosing an entry replaces currentUrl, saves
 * it in preferences and restarts at LoginUserActivity. The back key also goes to
 * LoginUserActivity.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.ServerListAdapter;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeServerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    List<ServerItem> servers;
    /**
     * Holds the label of each ServerItem at the same index, so a tapped position maps back to an
     * entry in servers.
     */
    List<String> serverNames;
    ServerListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_changeserver);
        ImageView backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ServerBackClickListener(this));
        ((TextView) findViewById(IdRes.head_text)).setText("切换环境");
        listView = (ListView) findViewById(IdRes.listview);
        servers = new ArrayList();
        serverNames = new ArrayList();
        adapter = new ServerListAdapter(this, serverNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadServers();
    }

    private void loadServers() {
        servers.clear();
        servers.add(new ServerItem(this, DensityUtils.devUrl, "开发\n" + DensityUtils.devUrl));
        servers.add(new ServerItem(this, DensityUtils.testUrl, "测试\n" + DensityUtils.testUrl));
        servers.add(new ServerItem(this, DensityUtils.imageUrl, "镜像\n" + DensityUtils.imageUrl));
        servers.add(new ServerItem(this, DensityUtils.parallelUrl, "平行\n" + DensityUtils.parallelUrl));
        servers.add(new ServerItem(this, DensityUtils.aliyunUrl, "阿里云\n" + DensityUtils.aliyunUrl));
        servers.add(new ServerItem(this, DensityUtils.formalUrl, "正式\n" + DensityUtils.formalUrl));
        // Stays -1 if currentUrl matches none of the six URLs; if several match, the last one
        // wins.
        int selectedIndex = -1;

        for (int i = 0; i < servers.size(); i++) {
            if (DensityUtils.currentUrl.equals(servers.get(i).url)) {
                selectedIndex = i;
            }

            // Each label is a name, a line break and then the URL, so a row shows both.
            serverNames.add(((ServerItem) servers.get(i)).label);
        }

        adapter.setSelectedIndex(selectedIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        int idx = arg2 - listView.getHeaderViewsCount();
        if (idx >= 0 && idx < adapter.getCount()) {
            DensityUtils.currentUrl = servers.get(idx).url;
            // commit writes synchronously, so the stored URL is in place before the login screen
            // starts.
            preferences.edit().putString("prefs_str_urlforeing", DensityUtils.currentUrl).commit();
            startActivity(new Intent(this, LoginUserActivity.class));
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default finish does not run. returnToLogin
        // then starts the login screen and finishes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToLogin();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    final void returnToLogin() {
        startActivity(new Intent(this, LoginUserActivity.class));
        finish();
    }
}
