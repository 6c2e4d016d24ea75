/*
 * Connects the TuiA SDK's Ad object to the mediation framework as an interstitial source. loadAd
 * creates a TuiAStaticInterstitialAd and starts its load. Through onHulkAdLoad, that checks the
 * placement ID, resolves the app key and reports success with a new Ad object. Nothing is fetched
 * in that step. The Ad is only bound to the foreground activity when show is called, and its
 * callbacks are then translated into the base class's display, click and dismiss notifications.
 */
package org.lorvaria.mediation.tuia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import clean.AdConfigReader;
import clean.AdContextHolder;
import clean.AdError;
import clean.AdErrorCode;
import clean.AdStyle;
import clean.AppIdConfig;
import clean.BaseInterstitialAd;
import clean.InterstitialAdParams;

import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;
import com.tuia.ad.TuiaAdConfig;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.InterstitialLoadParams;

public class TuiAInterstitialAd extends BaseCustomNetWork<InterstitialLoadParams, InterstitialAdParams> {
    public static final boolean DEBUG = false;
    public static final String TAG = "TuiAInterstitialAd";
    private TuiAStaticInterstitialAd interstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);
        // The TuiA SDK is configured with the application context, not the one passed in.
        TuiaAdConfig.init(AdContextHolder.getInstance().getAppContext());
    }

    @Override
    public void destroy() {
        TuiAStaticInterstitialAd tuiAStaticInterstitialAd = this.interstitialAd;
        if (tuiAStaticInterstitialAd != null) {
            tuiAStaticInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // The source counts as supported only if the TuiA Ad class can be loaded at runtime.
            // Any Throwable, such as a missing class, means false.
            Class mClass = Class.forName("com.tuia.ad.Ad");
            if (mClass != null) {
                return true;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, InterstitialLoadParams config, InterstitialAdParams adExtrasBundle) {
        // Each load replaces the held ad, so destroy only reaches the most recent one.
        this.interstitialAd = new TuiAStaticInterstitialAd(context, config, adExtrasBundle);
        this.interstitialAd.load();
    }

    @Override
    public String getSourceParseTag() {
        return "ta1";
    }

    @Override
    public String getSourceTag() {
        return "ta";
    }

    static class TuiAStaticInterstitialAd extends BaseInterstitialAd<Ad> {
        private Ad interstitialAd;
        private boolean isLoaded;
        private Context mContext;

        public TuiAStaticInterstitialAd(Context ctx, InterstitialLoadParams layerParams, InterstitialAdParams adParams) {
            super(ctx, layerParams, adParams);
            this.mContext = ctx;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.TYPE_INTERSTITIAL;
        }

        @Override
        public void onHulkAdLoad() {
            // An empty placement ID fails at once with the framework's PLACEMENTID_EMPTY error.
            if (TextUtils.isEmpty(getPlacementID())) {
                fail(new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message));
            } else {
                loadInterstitial();
            }
        }

        private void loadInterstitial() {
            // The app key comes from AppIdConfig first and falls back to the Tui_A_App_Id config
            // entry. If both are empty, the method returns without reporting success or failure.
            String appKey = AppIdConfig.getInstance(this.mContext).getAppId();
            if (TextUtils.isEmpty(appKey)) {
                appKey = AdConfigReader.getString(this.mContext, "Tui_A_App_Id");
                if (TextUtils.isEmpty(appKey)) {
                    return;
                }
            }
            this.interstitialAd = new Ad(appKey, getPlacementID());
            // Loaded is set as soon as the Ad object exists, since no network request happens
            // before show.
            this.isLoaded = true;
            succeed(this.interstitialAd);
        }

        @Override
        public void onHulkAdDestroy() {
            Ad ad = this.interstitialAd;
            if (ad != null) {
                ad.destroy();
            }
        }

        @Override
        public boolean onHulkAdError(AdError errorCode) {
            return false;
        }

        @Override
        public void setContentAd(Ad ad) {
        }

        @Override
        public BaseInterstitialAd<Ad> onHulkAdSucceed(Ad ad) {
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            return this.isLoaded;
        }

        @Override
        public void show() {
            // Showing needs a live activity. Without one the call returns and nothing is
            // displayed.
            Activity topActivity = AdContextHolder.getInstance().getCurrentActivity();
            if (topActivity == null) {
                return;
            }
            // A null container is passed, and the SDK is bound to the current top activity.
            this.interstitialAd.init(topActivity, null, new AdCallBack() {
                @Override
                public void onPrizeShow() {
                }

                @Override
                public void onRewardClose() {
                }

                @Override
                public void onActivityClose() {
                    // The SDK closing its activity is reported as the ad being dismissed.
                    TuiAStaticInterstitialAd.this.notifyAdDismissed();
                }

                @Override
                public void onActivityShow() {
                    TuiAStaticInterstitialAd.this.notifyAdDisplayed();
                }

                @Override
                public void onPrizeClose() {
                }

                @Override
                public void onRewardShow() {
                    // onRewardShow is the callback mapped to a click. The prize and reward-close
                    // callbacks are ignored.
                    TuiAStaticInterstitialAd.this.notifyAdClicked();
                }
            });
            this.interstitialAd.show();
        }

        @Override
        public long getExpiredTime() {
            // A loaded ad expires after 3600000 ms, which is one hour.
            return 3600000L;
        }
    }
}
