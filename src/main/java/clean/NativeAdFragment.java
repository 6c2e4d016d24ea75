/*
 * Shows one ad cached under key 320 inside a home layout and reports its events to a host through
 * AdActionListener. createContentView inflates the layout once, keeps it in rootView and binds
 * whatever ad NativeAdManager has cached; refreshAd repeats that binding later. bindNativeAd picks
 * the native or banner container, attaches the ad, and installs an event listener. That listener
 * logs impressions and clicks and turns a close into the same onDislike call as tapping the
 * dislike image.
 */
package clean;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.view.NativeAdManager;
import com.cleanerapp.filesgo.R;

import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.g;
import org.lorvaria.mediation.openapi.j;

public class NativeAdFragment extends BaseFragment implements View.OnClickListener  {
    private Context appContext;

    private View rootView;
    private NativeAdContainer nativeAdContainer;
    private FrameLayout bannerContainer;
    private AdActionListener listener;
    private TextView ctaView;
    private ImageView dislikeView;

    public static final NativeAdFragment newInstance() {
        return new NativeAdFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext().getApplicationContext();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A second call returns the view already built, so the views and the ad bound to them are
        // not rebuilt.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_home_ads_fragment, container, false);
        nativeAdContainer = rootView.findViewById(com.cleanapp.av.R.id.native_ad_container);
        bannerContainer = rootView.findViewById(com.cleanapp.av.R.id.banner_container);
        dislikeView = rootView.findViewById(com.kot.applock.R.id.img_juhe_native_dislike);
        ctaView = rootView.findViewById(com.kot.applock.R.id.call_to_action);
        dislikeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting fires onDislike. Returning true consumes every touch
                // event on the dislike image, including the down.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onDislike();
                    }
                }
                return true;
            }
});
        loadAd(appContext);
        return rootView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.kot.applock.R.id.img_juhe_native_dislike) {
            if (listener != null) {
                listener.onDislike();
            }
        }
    }

    private void loadAd(Context appContext) {

        // The context serves only as this guard. When no ad is cached, nothing is bound and the
        // containers keep their last state.
        if (appContext == null){
            return;
        }
        g nativeAd = NativeAdManager.getInstance().getCachedAd(320);
        if (nativeAd != null) {
            bindNativeAd(nativeAd);
        }
    }

    public void setAdListener(AdActionListener listener) {
        this.listener = listener;
    }

    public void refreshAd(Context appContext) {
         loadAd(appContext);
    }

    private void bindNativeAd(g nativeAd) {
        j nativeAdView = null;
        // The result of nativeAd.j() decides the layout. True shows nativeAdContainer, with its
        // title, summary, icon, image, call-to-action and choice ids. False shows the banner
        // container, emptied first so views from an earlier bind are not kept.
        if (nativeAd.j()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            nativeAdView = new j.a(nativeAdContainer)
                    .a(com.kot.applock.R.id.ads_titile)
                    .b(com.kot.applock.R.id.ads_summary)
                    .d(com.kot.applock.R.id.ads_icon)
                    .f(com.kot.applock.R.id.ads_image)
                    .c(com.kot.applock.R.id.call_to_action)
                    .e(com.cleanapp.av.R.id.ads_choice)
                    .a();

        } else {
            nativeAdContainer.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.removeAllViews();
            nativeAdView = new j.a(bannerContainer)
                    .e(com.cleanapp.av.R.id.banner_container)
                    .a();

        }
        // These values are read into locals before the anonymous listener so it can capture them,
        // and impression and click reports carry the same values.
        String adSource = nativeAd.k();
        String adPosId = nativeAd.b();
        String adType = nativeAd.m();
        String requestId = nativeAd.l();
        nativeAd.a(nativeAdView);
        nativeAd.a(new AdEventListener() {
            @Override
            public void onAdImpression() {
                AdEventReporter.report(320, nativeAd, "ad_impression",adSource,adPosId, requestId,adType);
            }

            @Override
            public void onAdClicked() {
                // The host is told of the click before the click is reported.
                if (listener != null) {
                    listener.onAdClick();
                }
                AdEventReporter.report(320, nativeAd, "ad_click",adSource,adPosId, requestId,adType);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onDislike();
                }
            }
        });
    }

    public interface AdActionListener {
        void onDislike();
        void onAdClick();
    }
}
