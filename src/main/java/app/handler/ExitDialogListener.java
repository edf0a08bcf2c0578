/*
 * Handles the Exit button of the update dialog: it cancels the dialog, then finishAffinity closes
 * the splash screen and the activities below it that share its affinity.
 */
package app.handler;

import android.content.DialogInterface;

import com.evnora.makerapp.All_Activities.SplashScreen;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final SplashScreen screen;

    public ExitDialogListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        screen.finishAffinity();
    }
}
