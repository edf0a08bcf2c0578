/*
 * Holds one interstitial ad view for the whole app and the navigation count that decides when to
 * show it. loadAds builds the view for the configured unit id and clears a loaded flag that only
 * the view's l callback sets again. launchActivity and handleBackPress both pass through
 * countAdLoad, which bumps the shared AdConfig.adLoad counter and, on each multiple of the parsed
 * frequency, calls showAd to put the loaded view in a dialog over the given activity.
 */
package com.evnora.makerapp.Common_Ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.greedygame.core.adview.GGAdview;

import app.ads.AdConfig;

/**
 * the application; it loads the interstitial ad and shows it on every ads_freq-th screen launch or
 * back press
 */
public class Live_BaseApplication extends Application {
    public GGAdview interstitial;
    /**
     * False from each loadAds call until that call's own view reports l; showAd shows nothing
     * while it is false.
     */
    public boolean interstitialLoaded;

    /**
     * loads an interstitial for AdConfig.interstitialAdUnitId; with no id there is none to show
     */
    public void loadAds() {
        if (AdConfig.interstitialAdUnitId.isEmpty()) {
            return;
        }
        final GGAdview adView = new GGAdview(this);
        adView.setUnitId(AdConfig.interstitialAdUnitId);
        interstitial = adView;
        // Reset so the new view is not shown before its own callback has run.
        interstitialLoaded = false;
        adView.k(new f.d.b.i.h.a_2() {
            @Override
            public void a(f.d.b.i.i.a_2 error) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }

            @Override
            public void l() {
                // Compares against the current field, so a callback from a view that a later
                // loadAds call has replaced leaves the flag alone.
                interstitialLoaded = interstitial == adView;
            }
        });
    }

    public void launchActivity(Intent intent, Activity activity) {
        countAdLoad(activity);
        activity.startActivity(intent);
    }

    public void handleBackPress(Activity activity) {
        countAdLoad(activity);
        activity.finish();
    }

    /**
     * shows the loaded interstitial over the activity in a dialog
     */
    public void showAd(Activity activity) {
        if (interstitial == null || !interstitialLoaded) {
            return;
        }
        // A view can have only one parent, so it is taken out of the previous dialog before a new
        // dialog adopts it; otherwise setContentView would throw.
        if (interstitial.getParent() != null) {
            ((ViewGroup) interstitial.getParent()).removeView(interstitial);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(interstitial);
        dialog.show();
    }

    /**
     * counts a launch or back press in AdConfig.adLoad and shows the ad every ads_freq-th time;
     * never when ads_freq is not a positive number
     */
    public void countAdLoad(Activity activity) {
        // The count grows before the frequency is parsed, so navigation is still counted while
        // ads_freq is empty or not a number.
        AdConfig.adLoad++;
        int frequency;
        try {
            // Surrounding spaces are allowed, so " 2 " parses as 2; an empty string throws and
            // ends the call without an ad.
            frequency = Integer.parseInt(AdConfig.adFrequency.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // With frequency 2, counts 1, 2, 3, 4 show the ad at 2 and 4; zero or a negative frequency
        // never shows it.
        if (frequency > 0 && AdConfig.adLoad % frequency == 0) {
            showAd(activity);
        }
    }
}
