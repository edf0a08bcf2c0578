/*
 * Drives the app's real screen-to-screen path rather than testing one screen. Each of at most 300
 * steps sleeps 20 ms of real time, then idles the main looper for 100 ms. It prints each new toast
 * and dialog once, and builds whichever activity the current screen started. It stops as soon as
 * Activity_Shortmod is opened, or reports the screen it is stuck on.
 */
package com.evnora.makerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app as a user does, under Robolectric: the stand-in server serves the remote config,
 * the launcher intent opens the first screen, and then, as a device would, the main looper runs and
 * each activity that the app starts is started, until the start screen shows. Not part of the test
 * run: README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // try-with-resources closes the server on every exit, including the early return when the
        // start screen opens.
        try (StandInServer server = StandInServer.fromSettings()) {
            // The property has to be set before the launch activity is built, because the first
            // screen reads the config URL as it starts.
            System.setProperty("remoteconfig.url", server.configUrl());
            System.out.println("stand-in server at " + server.base());
            // The launch intent is whatever activity the manifest marks as the launcher, so the
            // run starts where a device would.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = open(launch);
            String toast = null;
            Dialog dialog = null;
            // 300 steps bound the run to about 6 s of sleep and 30 s of looper time; a stuck
            // screen ends the loop rather than hanging it.
            for (int step = 0; step < 300; step++) {
                // The real sleep gives work on other threads, such as the server answering, time
                // to run; idling the looper alone only advances the main thread's clock.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Comparing with the last printed text prints each toast once, though a toast
                // identical to the previous one is not printed again.
                if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                    toast = ShadowToast.getTextOfLatestToast();
                    System.out.println("toast: " + toast);
                }
                // Dialogs are compared by identity, so a new dialog with the same message still
                // prints.
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog) {
                    dialog = ShadowDialog.getLatestDialog();
                    // A dialog without the standard message view prints an empty message rather
                    // than failing.
                    TextView message = dialog.findViewById(android.R.id.message);
                    System.out.println("dialog: " + (message == null ? "" : message.getText()));
                }
                // Only the screen opened last is asked for started intents. Those without a
                // component, such as store or web links, are passed over rather than built.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = open(next);
                    if (screen.getClass().getSimpleName().equals("Activity_Shortmod")) {
                        return;
                    }
                }
            }
            System.out.println("still on " + screen.getClass().getSimpleName());
        }
    }

    /**
     * The class is found from the intent's component name; asSubclass throws if that class is not
     * an Activity. The intent is passed in so the new screen sees its extras, and setup() runs it
     * through create, start and resume.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("screen: " + cls.getSimpleName());
        return activity;
    }
}
