/*
 * Shows every calendar record in a RecyclerView with sticky headers, opened at the record whose id
 * came in the "day_id" extra. Records come from CalendarDatabase into a BrowserAdapter. The list
 * scrolls vertically in portrait and horizontally otherwise. When a child activity started with
 * request code 1 returns, the records are queried again and handed to the adapter, which has
 * BrowserRefreshTask registered as a data observer along with the header decoration. Umeng session
 * tracking follows onResume and onPause.
 */
package com.galmetra.ohcalendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.util.DeviceInfo;
import com.galmetra.ohcalendar.views.RecyclerScrollTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BrowserActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * 实现日历实体的持久化服务
     */
    CalendarDatabase dataSource;
    private BrowserAdapter adapter;

    /**
     * 查看指定记录号的day所在的recycleView中滚动到的位置。
     * 
     * @param day
     * @return
     */
    private int getScrollPosition(int day) {
        // Linear search by record id that falls back to 0 when no id matches or the query fails;
        // with ids [5, 6, 7] and day 7 it returns 2.
        int pos = 0;
        try {
            List<CalendarDetail> records = getRecords();
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getId() == day) {
                    pos = i;
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.logError("getScrollPosition error = ", e);
        }
        return pos;
    }

    /**
     * Maps Configuration.orientation to LinearLayoutManager's constant: ORIENTATION_PORTRAIT (1)
     * becomes VERTICAL (1), and landscape (2) or undefined (0) becomes HORIZONTAL (0).
     */
    private int orientationToIndex(int orientation) {
        // 默认横向
        int i = 0;
        switch (orientation) {
        case 1: // portrait
            i = 1;
            break;
        }
        return i;
    }

    /**
     * Each call queries the database again rather than reusing an earlier list.
     */
    private List<CalendarDetail> getRecords() {
        return dataSource.getRecords();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.browser_tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);

        toolbar.setNavigationOnClickListener(new BrowserBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. Both RESULT_OK and RESULT_CANCELED reload the list, and
        // any other result code leaves it as it is.
        switch (requestCode) {
        case 1: {
            if (resultCode == RESULT_OK) {
                adapter.setItems(getRecords());
            }
            if (resultCode == RESULT_CANCELED) {
                adapter.setItems(getRecords());
                AppLog.log("result canceled");
            }

        }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_browser);
        initToolbar();
        // 创建一个数据库存取的实例
        dataSource = new CalendarDatabase(this);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when "day_id" is absent, so the list then opens at position 0
        // unless a record has id 0.
        int day = bundle.getInt("day_id");

        RecyclerView rv = (RecyclerView) findViewById(R.id.browser_recycler_view);

        adapter = new BrowserAdapter(this);
        adapter.setItems(getRecords());
        rv.setAdapter(adapter);

        Configuration config = getResources().getConfiguration();
        int orientationIndex = orientationToIndex(config.orientation);
        // reverseLayout is false, so items run from the start edge in the chosen direction.
        android.support.v7.widget.LinearLayoutManager slm = new android.support.v7.widget.LinearLayoutManager(this, orientationIndex, false);
        // do the scroll
        int scrollPostion = getScrollPosition(day);
        // 滚动到指定日期，保留 50dp 的偏移
        slm.scrollToPositionWithOffset(scrollPostion, (int) (50 * DeviceInfo.getDensity()));

        // The scroll is set before the manager is attached, and LinearLayoutManager keeps it as
        // pending and applies it on the first layout pass.
        rv.setLayoutManager(slm);
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headersDecor = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        rv.addItemDecoration(headersDecor);
        rv.addOnScrollListener(new RecyclerScrollTracker(BrowserActivity.this));
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener touch = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener(rv, headersDecor);
        // Header taps go to BrowserHeaderClickListener and item taps go to
        // BrowserItemClickListener. The header touch listener is added first, so it sees touches
        // before the item listener does.
        touch.setOnHeaderClickListener(new BrowserHeaderClickListener(this));
        rv.addOnItemTouchListener(touch);
        rv.addOnItemTouchListener(new com.galmetra.ohcalendar.listener.RecyclerTouchListener(this, new BrowserItemClickListener(this)));
        adapter.registerAdapterDataObserver(new BrowserRefreshTask(this, headersDecor));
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
