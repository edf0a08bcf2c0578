/*
 * Start screen with a native ad slot, five buttons that open video screens and four that share the
 * app, rate it, show other apps or open the privacy policy. onCreate asks the application to load
 * ads, builds the ad view only when a native unit id is configured, and points every button at
 * this activity. onClick resets FeedManager's feed state first, then switches on the clicked
 * view's id to launch a screen through the application or to hand a link to another app.
 */
package com.evnora.makerapp.All_Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.greedygame.core.adview.GGAdview;
import com.evnora.makerapp.Common_Ads.Live_BaseApplication;
import com.evnora.makerapp.R;

import app.ads.AdConfig;
import app.ads.AdContainer;
import app.ads.AdLoadListener;
import app.feed.FeedManager;

/**
 * A single click listener serves all nine buttons, told apart by view id.
 */
public class Activity_Shortmod extends AppCompatActivity implements View.OnClickListener {
    public Live_BaseApplication app;

    // view variables ///////////

    public ImageView tiktokButton;
    public ImageView funnyButton;
    public ImageView trendButton;
    public ImageView popularButton;
    public ImageView hotButton;
    public ImageView shareButton;
    public ImageView rateButton;
    public ImageView moreAppsButton;
    public ImageView policyButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The application object must be a Live_BaseApplication, or this cast throws
        // ClassCastException.
        app = (Live_BaseApplication) getApplicationContext();
        app.loadAds();
        AdContainer adContainer = new AdContainer(this, findViewById(R.id.my_template));
        // The ad slot starts hidden; this class never shows it, and the AdLoadListener built below
        // receives the container.
        adContainer.container.setVisibility(View.GONE);
        // With an empty unit id no ad view is made and the slot stays empty.
        if (!AdConfig.nativeAdUnitId.isEmpty()) {
            adContainer.adView = new GGAdview(adContainer.context);
            adContainer.adView.setUnitId(AdConfig.nativeAdUnitId);
            // Caps the ad view's height at 600.
            adContainer.adView.setAdsMaxHeight(600);
            adContainer.adView.k(new AdLoadListener(adContainer));
            // The ad fills the slot's width and takes the height of its own content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainer.container.addView(adContainer.adView, layoutParams);
        }
        tiktokButton = findViewById(R.id.btn_tiktokvideo);
        funnyButton = findViewById(R.id.btn_funnyvideo);
        trendButton = findViewById(R.id.btn_Trend_video);
        popularButton = findViewById(R.id.btn_popular_video);
        hotButton = findViewById(R.id.btn_hot_video);

        shareButton = findViewById(R.id.shareapp);
        rateButton = findViewById(R.id.rateapp);
        moreAppsButton = findViewById(R.id.moreapps);
        policyButton = findViewById(R.id.policy);


        tiktokButton.setOnClickListener(this);
        funnyButton.setOnClickListener(this);
        trendButton.setOnClickListener(this);
        popularButton.setOnClickListener(this);
        hotButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Runs before the switch, so even share, rate, more apps and policy clicks reset the flag
        // and empty loadedFeeds.
        FeedManager.useNewApi = false;
        FeedManager.loadedFeeds.clear();
        switch (v.getId()) {
            // The tiktok, trend, popular and hot buttons all open the same list screen with no
            // extras, so each starts from the feed just cleared.
            case R.id.btn_tiktokvideo:
                intent = new Intent(Activity_Shortmod.this, Activity_Shortvideo.class);
                app.launchActivity(intent, this);
                break;
            // Only this button opens a different screen, the funny video player.
            case R.id.btn_funnyvideo:
                intent = new Intent(Activity_Shortmod.this, Activity_FunnyPlayer.class);
                app.launchActivity(intent, this);
                break;

            case R.id.btn_Trend_video:
                intent = new Intent(Activity_Shortmod.this, Activity_Shortvideo.class);
                app.launchActivity(intent, this);
                break;

            case R.id.btn_popular_video:
                intent = new Intent(Activity_Shortmod.this, Activity_Shortvideo.class);
                app.launchActivity(intent, this);
                break;

            case R.id.btn_hot_video:
                intent = new Intent(Activity_Shortmod.this, Activity_Shortvideo.class);
                app.launchActivity(intent, this);
                break;

            case R.id.shareapp:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser lets the user pick which app shares the store link.
                intent = Intent.createChooser(intent, "share Using");
                startActivity(intent);
                break;

            case R.id.rateapp:
                // Tries the store app's market scheme first; ActivityNotFoundException means no
                // app handles it, so the web page opens instead.
                try {
                    String pkg = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.moreapps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                }
                break;

            // Opens the address in the privacy string resource; any failure, such as no app to
            // view it, is only logged.
            case R.id.policy:
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent1.setData(Uri.parse(getString(R.string.privacy)));
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
