/*
 * Finishes app start-up once a remote configuration fetch completes. Whatever the outcome, it
 * reads string values by key from screen.remoteConfig into FeedManager and AdConfig statics and
 * starts the funny-feed request. It then either shows an update dialog that cannot be cancelled,
 * or moves on through SplashNavigator after two seconds, depending on the Force_Update value.
 */
package app.handler;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evnora.makerapp.All_Activities.SplashScreen;

import app.ads.AdConfig;
import app.feed.FeedManager;
import app.feed.FeedLoadCallback;
import app.network.ApiClient;
import app.network.ApiService;

public class RemoteConfigFetchListener
        implements f.c.a.d.n.d_2<Boolean> {

    public final SplashScreen screen;

    public RemoteConfigFetchListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(f.c.a.d.n.i_2<Boolean> task) {
        // When task.i() is true, remoteConfig.a() runs before the values are read; otherwise a
        // toast is shown, and the values are still read below.
        if (task.i()) {
            screen.remoteConfig.a();
            Log.d("Activated", "Fetch Success !!");
        } else {
            Log.d("error", "Fetch Failed !!");
            Toast.makeText(screen, "You Have Slow Internet Connection !!",
                    Toast.LENGTH_SHORT).show();
        }

        final String updateSub = screen.remoteConfig.b("dialog_text");
        final String updateLink = screen.remoteConfig.b("app_link");

        final String boolUpdate = screen.remoteConfig.b("Force_Update");

        // These have to be set before ApiClient.getRetrofit, which takes myHost as its base URL on
        // its first call and keeps it from then on.
        FeedManager.myHost = screen.remoteConfig.b("Snack_MyHost");
        FeedManager.funnyUrl = screen.remoteConfig.b("Snack_Funny");
        FeedManager.hotHost = screen.remoteConfig.b("Snack_HotHost");
        FeedManager.hotPath = screen.remoteConfig.b("Snack_HotPath");
        FeedManager.myPath = screen.remoteConfig.b("Snack_MyPath");

        AdConfig.nativeAdUnitId = screen.remoteConfig.b("Admob_Native");
        AdConfig.bannerAdUnitId = screen.remoteConfig.b("Admob_Banner");
        AdConfig.interstitialAdUnitId = screen.remoteConfig.b("Admob_Interstitial");
        AdConfig.adFrequency = screen.remoteConfig.b("ads_freq");

        FeedManager.getInstance();
        // Replaces any earlier FeedManager listener with one that ignores the result.
        FeedManager.listener = new FeedManager.FeedCallback() {
            @Override
            public void onFeedLoaded(boolean success) {
            }
        };

        // Loads the funny feed in the background
        boolean[] firstLoad = {true};
        // funnyUrl goes through @Url, so Retrofit resolves it against the myHost base unless it is
        // an absolute URL.
        ApiClient.getRetrofit().create(ApiService.class).fetchPath(FeedManager.funnyUrl)
                .enqueue(new FeedLoadCallback(firstLoad));

        // Force_Update decides between the update dialog and the normal start
        if (boolUpdate.equals("true")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(screen, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
            );

            alertDialogBuilder.setTitle("Alert in Your Apps.");
            alertDialogBuilder.setMessage(updateSub);
            // The dialog cannot be cancelled, so the user can only leave it through Update or
            // Exit.
            alertDialogBuilder.setCancelable(false);
            UpdateDialogListener updateListener = new UpdateDialogListener(screen, updateLink);
            alertDialogBuilder.setPositiveButton("Update", updateListener);
            ExitDialogListener exitListener = new ExitDialogListener(screen);
            alertDialogBuilder.setNegativeButton("Exit", exitListener);
            alertDialogBuilder.create().show();
        } else if (boolUpdate.equals("false")) {
            new Handler().postDelayed(new SplashNavigator(screen), 2000L);
        }
    }
}
