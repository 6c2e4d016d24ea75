/*
 * Connects the TuiA SDK to the mediation framework as a native ad source. loadAd starts a
 * TuiANativeAdLoader, which resolves the app key, creates the Ad and reports success with a new
 * empty FrameLayout. The FrameLayout and the Ad are then wrapped in a TuiAStaticNativeAd. When the
 * host prepares the ad's views, that wrapper binds the Ad to the top activity and the container.
 * It places the container inside the binder's media container, shows the Ad there and maps SDK
 * callbacks to impression, click and dismiss events.
 */
package org.lorvaria.mediation.tuia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import clean.AdConfigReader;
import clean.AdContextHolder;
import clean.AdError;
import clean.AdStyle;
import clean.AppIdConfig;
import clean.BaseNativeAdLoader;
import clean.BaseStaticNativeAd;
import clean.NativeAdParams;
import clean.NativeLoadParams;
import clean.NativeViewBinder;

import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;
import com.tuia.ad.TuiaAdConfig;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class TuiANativeAd extends BaseCustomNetWork<NativeLoadParams, NativeAdParams> {
    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.TuiANativeAd";
    private TuiANativeAdLoader mTuiANativeAdLoader;

    @Override
    public void init(Context context) {
        super.init(context);
        // As in the interstitial adapter, the SDK is configured with the application context.
        TuiaAdConfig.init(AdContextHolder.getInstance().getAppContext());
    }

    @Override
    public void destroy() {
        TuiANativeAdLoader tuiANativeAdLoader = this.mTuiANativeAdLoader;
        if (tuiANativeAdLoader != null) {
            tuiANativeAdLoader.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            Class mClass = Class.forName("com.tuia.ad.Ad");
            if (mClass != null) {
                return true;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, NativeLoadParams layerParams, NativeAdParams adExtrasBundle) {
        // A new loader replaces the previous one on every load, and destroy only acts on the
        // latest.
        this.mTuiANativeAdLoader = new TuiANativeAdLoader(context, layerParams, adExtrasBundle);
        this.mTuiANativeAdLoader.load();
    }

    @Override
    public String getSourceParseTag() {
        return "tan";
    }

    @Override
    public String getSourceTag() {
        return "ta";
    }

    static class TuiANativeAdLoader extends BaseNativeAdLoader<FrameLayout> {
        private Ad mAd;
        private FrameLayout mContainer;
        private Context mContext;
        private TuiAStaticNativeAd mTuiAStaticNativeAd;

        public TuiANativeAdLoader(Context ctx, NativeLoadParams layerParams, NativeAdParams adParams) {
            super(ctx, layerParams, adParams);
            this.mContext = ctx;
        }

        @Override
        public void onHulkAdLoad() {
            loadTuiANativeAd();
        }

        @Override
        public BaseStaticNativeAd<FrameLayout> onHulkAdSucceed(FrameLayout frameLayout) {
            // The FrameLayout passed to succeed comes back here and is wrapped together with the
            // Ad created during loading.
            this.mTuiAStaticNativeAd = new TuiAStaticNativeAd(this.mContext, this, frameLayout, this.mAd);
            return this.mTuiAStaticNativeAd;
        }

        @Override
        public void onHulkAdDestroy() {
            if (this.mAd != null) {
                this.mAd.destroy();
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.TYPE_NATIVE;
        }

        private void loadTuiANativeAd() {
            String appKey = AppIdConfig.getInstance(this.mContext).getAppId();
            if (TextUtils.isEmpty(appKey)) {
                appKey = AdConfigReader.getString(this.mContext, "Tui_A_App_Id");
                if (TextUtils.isEmpty(appKey)) {
                    return;
                }
            }
            // placementId is used without an emptiness check here. If the app key lookup fails,
            // the method returns before this and mAd stays unset.
            this.mAd = new Ad(appKey, this.placementId);
            // The container starts out empty; the TuiA SDK fills it after onPrepare calls init.
            this.mContainer = new FrameLayout(this.mContext);
            succeed(this.mContainer);
        }

        @Override
        public boolean onHulkAdError(AdError errorCode) {
            return false;
        }

        static class TuiAStaticNativeAd extends BaseStaticNativeAd<FrameLayout> {
            private Ad mAd;
            private FrameLayout mContainerView;

            public TuiAStaticNativeAd(Context ctx, BaseNativeAdLoader<FrameLayout> loader, FrameLayout contentAd, Ad ad) {
                super(ctx, loader, contentAd);
                this.mContainerView = contentAd;
                this.mAd = ad;
            }

            @Override
            public void setContentNative(FrameLayout frameLayout) {
                if (frameLayout == null) {
                    return;
                }
                // Builds the native ad with the style flag off and the content flag on. A null
                // container skips this.
                new BaseStaticNativeAd.Builder(this).setStyleFlag(false).setContentFlag(true).build();
            }

            @Override
            protected void onPrepare(NativeViewBinder hulkViewBinder, List<View> list) {
                // Both the current activity and the container are required. Without either one, no
                // SDK binding and no show happen.
                Activity topActivity = AdContextHolder.getInstance().getCurrentActivity();
                if (topActivity == null) {
                    return;
                }
                if (this.mContainerView == null) {
                    return;
                }
                this.mAd.init(topActivity, this.mContainerView, new AdCallBack() {
                    @Override
                    public void onPrizeShow() {
                    }

                    @Override
                    public void onRewardClose() {
                    }

                    @Override
                    public void onActivityClose() {
                        TuiAStaticNativeAd.this.notifyAdDismissed();
                    }

                    @Override
                    public void onActivityShow() {
                        // Here the SDK's activity-show callback counts as an impression, while the
                        // interstitial adapter reports it as a display.
                        TuiAStaticNativeAd.this.notifyAdImpressed();
                    }

                    @Override
                    public void onPrizeClose() {
                    }

                    @Override
                    public void onRewardShow() {
                        TuiAStaticNativeAd.this.notifyAdClicked();
                    }
                });
                // The container is only placed and show is only called when the binder provides a
                // media container.
                if (hulkViewBinder.mediaContainer != null) {
                    // Keep the binder's first child but hide it behind the TuiA container.
                    View videoView = hulkViewBinder.mediaContainer.getChildAt(0);
                    // All children are removed, and only the first is put back, hidden with
                    // visibility 8 (View.GONE), so the TuiA container is the one that is seen.
                    hulkViewBinder.mediaContainer.removeAllViews();
                    if (videoView != null) {
                        videoView.setVisibility(8);
                        hulkViewBinder.mediaContainer.addView(videoView);
                    }
                    // The value -1 is MATCH_PARENT in both directions, so the container fills the
                    // media area.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    // A view can have only one parent, so the container is detached from any
                    // earlier host before it is added here. This keeps repeated prepares working.
                    if (this.mContainerView.getParent() != null) {
                        ((ViewGroup) this.mContainerView.getParent()).removeView(this.mContainerView);
                    }
                    hulkViewBinder.mediaContainer.addView(this.mContainerView, layoutParams);
                    // The Ad is shown only after its container is in the view hierarchy.
                    this.mAd.show();
                }
            }

            @Override
            protected void onDestroy() {
            }

            @Override
            public void showDislikeDialog() {
            }

            @Override
            public long getExpiredTime() {
                // A loaded native ad expires after 3600000 ms, which is one hour.
                return 3600000L;
            }
        }
    }
}
