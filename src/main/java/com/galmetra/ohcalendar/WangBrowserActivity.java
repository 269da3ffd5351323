/*
 * Scrollable list of the same cached jokes that WangActivity shows, opened at the joke the user
 * tapped there. The list uses sticky section headers from the stickyheadersrecyclerview library
 * plus a divider decoration. The toolbar's back arrow finishes the activity, and header and item
 * clicks are received but do nothing.
 */
package com.galmetra.ohcalendar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galmetra.ohcalendar.listener.OnItemClickListener;
import com.galmetra.ohcalendar.listener.RecyclerTouchListener;
import com.galmetra.ohcalendar.util.DeviceInfo;
import com.galmetra.ohcalendar.util.JokeCache;
import com.galmetra.ohcalendar.views.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WangBrowserActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * The result becomes LinearLayoutManager's orientation, where 1 is VERTICAL and 0 is
     * HORIZONTAL. Portrait gives a vertical list; landscape or any other value gives a horizontal
     * one.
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

    /**
     * Same source as WangActivity's grid, so grid positions line up with list positions.
     */
    private List getItems() {
        return JokeCache.getJokes();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.wang_browser_toolbar);
        // The toolbar becomes the support action bar so that the home-as-up arrow is shown on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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

        Bundle bundle = getIntent().getExtras();
        // Position of the tapped grid cell; getInt gives 0 when the key is absent.
        int pos = bundle.getInt("position");

        RecyclerView wangRecycler = (RecyclerView) findViewById(R.id.wang_browser_recycler);
        adapter = new WangBrowserAdapter(this);
        adapter.setItems(getItems());
        wangRecycler.setAdapter(adapter);
        int spanCount = getSpanCount(getResources().getConfiguration().orientation);
        android.support.v7.widget.LinearLayoutManager layoutManager = new
                android.support.v7.widget.LinearLayoutManager(this, spanCount, false);
        // jump to item of position
        layoutManager.scrollToPositionWithOffset(pos, (int) (50 * DeviceInfo.getDensity()));
        wangRecycler.setLayoutManager(layoutManager);
        // The same header decoration goes to the RecyclerView, the header touch listener and the
        // adapter observer, so all three share one state.
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headersDecor = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        wangRecycler.addItemDecoration(headersDecor);
        wangRecycler.addItemDecoration(new DividerItemDecoration(this));
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener touch = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener
                (wangRecycler, headersDecor);
        // Empty handler: header taps are caught by the touch listener but trigger nothing.
        touch.setOnHeaderClickListener(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int position, long id) {
            }
        });
        wangRecycler.addOnItemTouchListener(touch);
        wangRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        // Invalidating the decoration's header cache when the data set changes makes the sticky
        // headers be recomputed for the new items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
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
