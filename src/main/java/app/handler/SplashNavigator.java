/*
 * RemoteConfigFetchListener posts this with a two-second delay. It starts Activity_Shortmod and
 * finishes the splash screen, so going back does not return to it.
 */
package app.handler;

import android.content.Intent;

import com.evnora.makerapp.All_Activities.Activity_Shortmod;
import com.evnora.makerapp.All_Activities.SplashScreen;

public class SplashNavigator implements Runnable {
    public final SplashScreen screen;

    public SplashNavigator(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.startActivity(new Intent(screen.context, Activity_Shortmod.class));
        screen.finish();
    }
}
