/*
 * Lists recommended tools, filling the list from ToolCache so something shows before the network
 * answers, then asking the server. loadTools runs once from onCreate, and the refresh listener
 * receives this activity. The package-visible fields tools, emptyHint, toolAdapter and
 * refreshLayout are left for the listener classes built with this activity.
 */
package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galmetra.ohcalendar.adapter.ToolAdapter;
import com.galmetra.ohcalendar.util.ToolCache;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Recommended tools: the cached list at once, then the server's; pull to refresh asks again.
 */
public class ToolsActivity extends android.support.v7.app.AppCompatActivity {

    List tools;
    View emptyHint;
    ToolAdapter toolAdapter;
    SwipeRefreshLayout refreshLayout;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tools_tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);

        toolbar.setNavigationOnClickListener(new ToolsBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tools);
        initToolbar();
        emptyHint = findViewById(R.id.tools_empty_hint);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tools_refresh_layout);
        refreshLayout.setOnRefreshListener(new ToolsRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tools_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        toolAdapter = new ToolAdapter(this);
        recyclerView.setAdapter(toolAdapter);

        // loadApps must run before getApps so the list reflects what is cached on disk.
        ToolCache.loadApps(this);
        tools = ToolCache.getApps();
        toolAdapter.setItems(tools);
        // The hint shows only when the cache holds zero tools; the server reply has not arrived
        // yet at this point.
        emptyHint.setVisibility(tools.size() == 0 ? View.VISIBLE : View.GONE);
        loadTools();
    }

    /**
     * Asks the server for the tools list.
     */
    void loadTools() {
        // Requests the server URL plus "/tools" through the app's shared request queue, with this
        // activity's response and error listeners.
        RequestManager.getInstance(this).addToRequestQueue(new EncryptedStringRequest(
                RequestManager.serverUrl(this) + "/tools", new ToolsResponseListener(this), new ToolsErrorListener(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
