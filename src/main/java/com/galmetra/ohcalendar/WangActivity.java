/*
 * Month screen that shows the year, the month name and a grid of jokes from JokeCache. The year
 * and month come from the network time saved as "time.stamp" by NetworkTimeRunnable, or from the
 * device clock when none is stored. The panel slides down and fades in 400 ms after creation. The
 * back key or a tap on the title icon plays the reverse slide and finishes the activity when it
 * ends; tapping a cell opens WangBrowserActivity at that position.
 */
package com.galmetra.ohcalendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.ohcalendar.adapter.WangGridAdapter;
import com.galmetra.ohcalendar.listener.LayerTypeListener;
import com.galmetra.ohcalendar.util.DeviceInfo;
import com.galmetra.ohcalendar.util.JokeCache;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class WangActivity extends Activity {

    private GridView gridView;
    private WangGridAdapter adapter;
    private TextView yearView;
    private TextView monthView;
    private FrameLayout animLayout;
    private SharedPreferences prefs;
    private long timeStamp;

    ImageView titleIcon;
    /**
     * Passes the tapped grid position so the browser scrolls to the same joke.
     */
    private void startBrowser(int pos) {
        Intent intent = new Intent(this, WangBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void hideWithAnimation(final View view) {
        // Slides the view up by 100 times DeviceInfo.getDensity() pixels while fading it out; with
        // a factor of 3.0, that is 300 px.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0.0f, -100 * DeviceInfo.getDensity());
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);

        AnimatorSet set = new AnimatorSet();
        set.play(transAnim).with(alphaAnim);
        set.setDuration(400);
        set.addListener(new LayerTypeListener(view));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The activity finishes only when the 400 ms animation ends, so the exit is seen
                // in full; the title icon is hidden first.
                titleIcon.setVisibility(View.INVISIBLE);

                finish();
            }
        });
        set.start();
    }

    /**
     * Reverse of hideWithAnimation: the view starts 100 times the density factor in pixels above
     * its place and fully transparent, then after delay ms settles at its place fully opaque.
     */
    private void showWithAnimation(final View view, int delay) {
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                -100 * DeviceInfo.getDensity(), 0.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(transAnim).with(alphaAnim);
        set.setDuration(400);
        set.addListener(new LayerTypeListener(view));
        set.setStartDelay(delay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Visibility is set when the animation starts, not when it is scheduled, so the
                // view keeps its earlier state through the start delay.
                view.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity finishes when the exit animation ends
        // instead of at once.
        hideWithAnimation(animLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_wang_calendar);

        animLayout = (FrameLayout) findViewById(R.id.wang_anim_layout);
        titleIcon = (ImageView) findViewById(R.id.wang_title_icon);

        gridView = (GridView) findViewById(R.id.wang_day_grid);
        monthView = (TextView) findViewById(R.id.wang_month);
        yearView = (TextView) findViewById(R.id.wang_year);
        prefs = getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
        timeStamp = prefs.getLong("time.stamp", 0);
        Calendar cal = Calendar.getInstance();
        int year = 0;
        int month = 0;
        // 0 is the default for a missing key and is also what NetworkTimeRunnable saves when the
        // reply had no Date header; in both cases, the device clock is used.
        if (timeStamp != 0) {
            cal.setTimeInMillis(timeStamp);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
        } else {
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
        }

        yearView.setText(String.valueOf(year));
        // Calendar.MONTH is zero-based, so January is index 0 in DisplayNames.monthNames; for
        // example, March gives index 2.
        monthView.setText(DisplayNames.monthNames[month]);

        adapter = new WangGridAdapter(this);
        adapter.setItems(JokeCache.getJokes());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView av, View v, int pos, long id) {
                AppLog.log(pos + " view is clicked!");
                startBrowser(pos);
            }
        });

        showWithAnimation(animLayout, 400);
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

    /**
     * Only a click on the title icon starts the exit; other views passed in do nothing.
     */
    public void wangClick(View view) {
        if (view == titleIcon) {
            hideWithAnimation(animLayout);
        }
    }
}
