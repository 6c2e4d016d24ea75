/*
 * Shows RAM and internal-storage use on the home screen as two dial views and counters, and opens
 * the clean or boost screens when those areas are tapped. updateStorageInfo stores totals and used
 * amounts in fields, sets the dial angles and background colours at once, and starts an animator.
 * Each frame then reaches onAnimationUpdate, which scales the stored used amounts so the counters
 * climb from 0 to their final values.
 */
package clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.utils.SizeFormatter;
import com.baselib.utils.StorageUtils;
import com.cleanerapp.filesgo.R;
import com.cleanerapp.filesgo.ui.boost.NotificationBoostActivity;
import com.cleanerapp.filesgo.ui.ui.DiskMeasureView;
import com.cleanerapp.filesgo.ui.ui.MemoryUsage;
import com.rubbish.scanner.base.RubbishCleanScanActivity;

/**
 * 类描述信息:首页垃圾清理界面
 */
public class HomeStorageFragment extends BaseFragment implements
        ValueAnimator.AnimatorUpdateListener,View.OnClickListener {
    private Context context;
    private RelativeLayout diskLayout;
    private RelativeLayout ramLayout;
    private DiskMeasureView ramView;
    private DiskMeasureView diskView;
    private TextView ramPercentText = null;
    private TextView diskPercentText = null;
    private TextView diskDescText = null;
    private long ramUsed = 0;
    private long ramTotal = 0;
    private long diskUsed = 0;
    private long diskTotal = 0;
    private ValueAnimator animator;
    private Button junkButton;
    private Button boostButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext().getApplicationContext();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_home_fragment, null);
        ramView = root.findViewById(R.id.ram_disk);
        diskView = root.findViewById(R.id.disk_disk);
        ramPercentText = root.findViewById(R.id.ram_occupy_portion);
        diskPercentText = root.findViewById(R.id.disk_occupy_portion);
        diskDescText = root.findViewById(R.id.disk_desc);
        diskLayout = root.findViewById(R.id.disk_layout);
        ramLayout = root.findViewById(R.id.ram_layout);
        junkButton = root.findViewById(R.id.btn_home_junk);
        boostButton = root.findViewById(R.id.btn_home_boost);
        diskLayout.setOnClickListener(this);
        ramLayout.setOnClickListener(this);
        junkButton.setOnClickListener(this);
        boostButton.setOnClickListener(this);
        updateStorageInfo();
        return root;
    }

    /**
     * 计算磁盘、内存的使用情况
     */
    public void updateStorageInfo() {
        // Total memory arrives in kilobytes and is converted to bytes, so 4,000,000 kB gives
        // 4,096,000,000 bytes. Used RAM is that total times the ratio from MemoryUsage.
        ramTotal = MemoryUtils.getTotalMemoryKb() * 1024L;
        ramUsed = (long) (ramTotal * MemoryUsage.getUsedRatio(context, 2));
        StorageUtils.StorageInfo storageInfo = null;
        // A failed storage lookup is swallowed. diskUsed and diskTotal then keep their earlier
        // values, which are 0 on the first call.
        try {
            storageInfo = StorageUtils.getStorageInfo(context);
        } catch (Exception e) {
        }
        if (storageInfo != null && storageInfo.internalStorage != null) {
            diskUsed = storageInfo.internalStorage.totalBytes - storageInfo.internalStorage.freeBytes;
            diskTotal = storageInfo.internalStorage.totalBytes;
        }
        // Counts 0 to 100 over 800 ms, and every call creates and starts a new animator.
        animator = ValueAnimator.ofInt(0, 100).setDuration(800);
        animator.addUpdateListener(this);
        animator.start();
        if (diskView != null) {
            // The angle is the used fraction of 360, so 32 GB used of 64 GB gives 180. With
            // diskTotal and diskUsed both 0, the float division is NaN and the cast gives 0.
            diskView.setSweepAngle((int) ((float) diskUsed / (float) diskTotal * 360));
        }
        float ramRatio = 0;
        if (ramView != null) {
            ramRatio = (float) ramUsed / (float) ramTotal;
            ramView.setSweepAngle((int) (360 * ramRatio));
        }
        // RAM at 90 % or more picks red, 80 % up to 90 % picks orange, and anything lower picks
        // blue. A NaN ratio from a zero total fails both tests and lands on blue.
        if (ramRatio >= 0.9f) {
            ramLayout.setBackground(getResources().getDrawable(R.drawable.home_top_red_layout));
        } else if(ramRatio <0.9f && ramRatio >=0.8f){
            ramLayout.setBackground(getResources().getDrawable(R.drawable.home_top_orange_layout));
        } else
            ramLayout.setBackground(getResources().getDrawable(R.drawable.home_top_blue_layout));
        //手机内存大于3G换肤
        if (diskUsed >= 3L * 1024 * 1024 * 1000) {
            // This branch takes used disk of 3,145,728,000 bytes or more, and the next takes
            // 2,097,152,000 bytes up to that. For example, 2,500,000,000 bytes is orange, and
            // anything lower than 2,097,152,000 is green.
            diskLayout.setBackground(getResources().getDrawable(R.drawable.home_top_red_layout));
        } else if(diskUsed >= 2L * 1024 * 1024 * 1000 && diskUsed < 3L * 1024 * 1024 * 1000 ){
            diskLayout.setBackground(getResources().getDrawable(R.drawable.home_top_orange_layout));
        } else {
            diskLayout.setBackground(getResources().getDrawable(R.drawable.home_top_green_layout));
        }
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The disk area and the junk button both open the scan screen with a source extra; the RAM
        // area and the boost button open the boost screen. Each path checks getActivity() first,
        // so a tap after detaching starts and logs nothing.
        switch (v.getId()) {
            case R.id.disk_layout:
            case R.id.btn_home_junk:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), RubbishCleanScanActivity.class);
                    intent.putExtra("key_statistic_constants_from_source", "notifictools");
                    startActivity(intent);
                    StatsLogger.logClick("notific", "notification", "notific_clean");
                }
                break;
            case R.id.ram_layout:
            case R.id.btn_home_boost:
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), NotificationBoostActivity.class));
                    StatsLogger.logClick("notific", "notification", "notific_ram");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames can still arrive after the fragment is removed; returning early keeps
        // getResources() and the text views from being used then.
        if(!isAdded() || isDetached()){
            return;
        }
        int currentValue = (Integer) animation.getAnimatedValue();
        // Scales the final values by the animated percent. For example, 3,000,000,000 bytes used
        // of 4,000,000,000 at value 50 gives 1,500,000,000 and a RAM counter of 37.
        long currentRamUsed = ramUsed * currentValue / 100;
        long currentDiskUsed = diskUsed * currentValue / 100;
        int percentRam = computePercent(currentRamUsed, ramTotal);
        computePercent(currentDiskUsed, diskTotal);
        String[] diskSizeParts = SizeFormatter.formatParts(currentDiskUsed);
        ramPercentText.setText(String.valueOf(percentRam));
        diskPercentText.setText(diskSizeParts[0]);
        diskDescText.setText(diskSizeParts[1]+ " " + getResources().getString(R.string.disk_portion));
    }

    /**
     * Returns an integer percent, truncated, so 999 of 1000 gives 99. A non-positive value or
     * total returns 0 instead of dividing.
     */
    private int computePercent(long value, long total) {
        if(value <= 0 || total <= 0){
            return 0;
        }
        return (int) (value * 100 / total);
    }
}
