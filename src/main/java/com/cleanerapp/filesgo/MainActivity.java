package com.cleanerapp.filesgo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import clean.HomeStorageFragment;
import clean.HotNewsFragment;
import clean.NativeAdFragment;

/**
 * The launcher: the home page (storage and RAM above the native ad) and the Hot News tab,
 * switched by the two tab buttons.
 */
public class MainActivity extends Activity implements NativeAdFragment.AdActionListener,
        View.OnClickListener {
    private NativeAdFragment adFragment;
    private HotNewsFragment newsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adFragment = NativeAdFragment.newInstance();
        adFragment.setAdListener(this);
        newsFragment = HotNewsFragment.newInstance();
        // The app opens on the home page, so the news tab starts hidden.
        newsFragment.setUserVisibleHint(false);
        getFragmentManager().beginTransaction()
                .add(R.id.storage_container, new HomeStorageFragment())
                .add(R.id.ad_container, adFragment)
                .add(R.id.news_container, newsFragment)
                .commit();
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_hot_news).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean news = v.getId() == R.id.tab_hot_news;
        findViewById(R.id.home_page).setVisibility(news ? View.GONE : View.VISIBLE);
        findViewById(R.id.news_container).setVisibility(news ? View.VISIBLE : View.GONE);
        // Only a real switch tells the news tab, so a second tap does not restart its timing.
        if (newsFragment.getUserVisibleHint() != news) {
            newsFragment.setUserVisibleHint(news);
        }
    }

    @Override
    public void onDislike() {
        findViewById(R.id.ad_container).setVisibility(View.GONE);
    }

    @Override
    public void onAdClick() {
        adFragment.refreshAd(getApplicationContext());
    }
}
