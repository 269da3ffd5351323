package com.galmetra.ohcalendar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ch;
import android.view.View;

import com.galmetra.ohcalendar.listener.OnItemClickListener;
import com.galmetra.ohcalendar.listener.RecyclerTouchListener;
import com.galmetra.ohcalendar.util.DeviceInfo;
import com.galmetra.ohcalendar.util.JokeCache;
import com.galmetra.ohcalendar.views.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Scrolling list of the cached jokes, opened at the position tapped in the grid.
 */
public class WangBrowserActivity extends android.support.v7.a.q {

    /**
     * Portrait gives 1. Landscape and any other orientation give 0.
     */
    private int getSpanCount(int orientation) {
        int spanCount = 0;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                spanCount = 1;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                spanCount = 0;
                break;
            default:
                spanCount = 0;
                break;
        }

        return spanCount;
    }

    private WangBrowserAdapter adapter;

    private List getItems() {
        return JokeCache.getJokes();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.wang_browser_toolbar);
        a(toolbar);
        f().b(true);
        f().a(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_wang_browser);

        setupToolbar();

        // Throws if the activity is started without extras, since the bundle is read unchecked.
        Bundle bundle = getIntent().getExtras();
        int pos = bundle.getInt("position");

        RecyclerView wangRecycler = (RecyclerView) findViewById(R.id.wang_browser_recycler);
        adapter = new WangBrowserAdapter(this);
        adapter.setItems(getItems());
        wangRecycler.setAdapter(adapter);
        int spanCount = getSpanCount(getResources().getConfiguration().orientation);
        android.support.v7.widget.ba layoutManager = new
                android.support.v7.widget.ba(this, spanCount, false);
        // jump to item of position
        layoutManager.a(pos, (int) (50 * DeviceInfo.getDensity()));
        wangRecycler.setLayoutManager(layoutManager);
        // The same callback instance goes to the RecyclerView, the drag helper and the adapter
        // hook, so all three share one state.
        com.a.a.c_2 callback = new com.a.a.c_2(adapter);
        wangRecycler.a(callback);
        wangRecycler.a(new DividerItemDecoration(this));
        com.a.a.d_2 drag = new com.a.a.d_2
                (wangRecycler, callback);
        drag.a(new com.a.a.f() {
            @Override
            public void a(View view, int position, long id) {
            }
        });
        wangRecycler.a(drag);
        wangRecycler.a(new RecyclerTouchListener(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        // Copied into a final local so the anonymous class can capture it.
        final com.a.a.c_2 finalCallback = callback;
        adapter.a(new ch() {
            @Override
            public void a() {
                finalCallback.a();
            }
        });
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
