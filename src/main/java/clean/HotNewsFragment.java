/*
 * Hosts gdtView as a home tab, refreshes it on type-1 RefreshEvent posts while the tab is shown,
 * and measures how long the tab stays visible. setUserVisibleHint opens and closes timing spans
 * into totalDuration. onDestroy adds any span still open, then logs the total. The EventBus
 * registration in createContentView is paired with the unregister in onDestroy.
 */
package clean;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ads.floating.FloatingAdManager;
import com.cleanerapp.filesgo.R;
import com.cleanerapp.filesgo.gdt.widget.HomeGDTUnionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotNewsFragment extends BaseFragment {

    private boolean debugEnabled = false;
    private HomeGDTUnionView gdtView;
    /**
     * 记录fragment统计时长
     */
    private long totalDuration = 0;
    private long visibleStartTime = 0;
    private long visibleEndTime = 0 ;
    private boolean visible = false;
    /**
     * visible and userVisible are always set together. userVisible gates refreshes, and visible
     * decides whether onDestroy closes an open span.
     */
    private boolean userVisible = false;


    public static final HotNewsFragment newInstance() {
        return new HotNewsFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_gdt_view, container, false);
        gdtView = view.findViewById(org.mediatio.newslib.R.id.gdt_view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatsLogger.logShow("Hot News", "Tab", "HomePage");
            if (debugEnabled) {
                Log.d("NewsFragment", "isVisibleToUser: " + isVisibleToUser);
            }
            // A show while a span is already open restarts it, dropping the time since the earlier
            // show.
            visibleStartTime = System.currentTimeMillis();
            visible = true;
            userVisible = true;
        } else {
            if (debugEnabled) {
                Log.d("NewsFragment", "isVisibleToUser: " + isVisibleToUser);
            }
            // A hide with no open span (before any show, or a repeated hide) has no start time, so
            // it adds nothing to the total.
            if (visibleStartTime != 0) {
                visibleEndTime = System.currentTimeMillis();
                // Adds the closed span: shown at 1,000 ms and hidden at 4,000 ms adds 3,000.
                // Resetting the start to 0 marks that no span is open.
                totalDuration = totalDuration + visibleEndTime - visibleStartTime;
                visibleStartTime = 0;
                if (debugEnabled) {
                    Log.d("NewsFragment", "duration: " + totalDuration);
                }
            }
            visible = false;
            userVisible = false;
        }
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        FloatingAdManager.getInstance().loadAd(getActivity(),1);
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Subscribe
    public void onRefresh(RefreshEvent event){
        if (event.getType()==1){
            if (debugEnabled){
                Log.d("NewsFragment",":onRefresh ");
            }
            // Refreshes only while the tab is visible and after the view has been found; other
            // event types are ignored.
            if (userVisible && gdtView!=null){
                gdtView.refresh();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A tab destroyed while still visible counts its open span up to now. Nothing is logged
        // when the total is 0.
        if (visible){
            totalDuration = totalDuration + System.currentTimeMillis() - visibleStartTime;
        }
        if (debugEnabled) {
            Log.d("NewsFragment",": onDestroy duration"+totalDuration);
        }
        if (totalDuration > 0){
            StatsLogger.logDuration("Hot News Duration","Tab","HomePage",totalDuration);
        }

    }
}
