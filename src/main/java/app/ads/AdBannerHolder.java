/*
 * Builds a GGAdview banner from AdConfig.bannerAdUnitId and adds it to the FrameLayout given at
 * construction, logging each listener callback under the GGADS tag. The unit id must be filled in
 * before loadAd runs, because an empty id makes loadAd add nothing.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.greedygame.core.adview.GGAdview;

/**
 * Thin wrapper around GGAdview for banner ad loading.
 * Uses a GGAdview widget and ad listener for external ad SDK callbacks.
 */
public class AdBannerHolder {

    public GGAdview adView;
    public Context context;
    public FrameLayout container;

    public AdBannerHolder(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void loadAd() {
        // The container is made visible before the unit id is checked, so it stays visible even
        // when no banner is built.
        container.setVisibility(View.VISIBLE);
        if (!AdConfig.bannerAdUnitId.isEmpty()) {
            // Each call builds and adds a new GGAdview, and the adView field keeps only the newest
            // one.
            adView = new GGAdview(context);
            adView.setUnitId(AdConfig.bannerAdUnitId);
            adView.setAdsMaxHeight(200);
            adView.k(new f.d.b.i.h.a_2() {
                        @Override
                        public void a(f.d.b.i.i.a_2 error) {
                            Log.d("GGADS", "Ad Load Failed "+error);
                        }

                        @Override
                        public void b() {
                            Log.d("GGADS", "Uii Opened" );
                        }

                        @Override
                        public void c() {
                            Log.d("GGADS", "Ad Ready for refresh");
                        }

                        @Override
                        public void d() {
                            Log.d("GGADS", "Uii closed");
                        }

                        @Override
                        public void l() {
                            Log.d("GGADS", "Ad Loaded" );
                            // The anonymous class reads the holder's container field when this
                            // runs, so replacing that field later changes which view is shown
                            // here.
                            container.setVisibility(View.VISIBLE);
                        }
                    });
            LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Width fills the container and height wraps the ad content.
            container.addView(adView,lLayoutParams);
        }
    }
}
