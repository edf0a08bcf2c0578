/*
 * Handles the Update button of the update dialog: it opens the configured app link with an
 * ACTION_VIEW intent, then cancels the dialog.
 */
package app.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evnora.makerapp.All_Activities.SplashScreen;

public class UpdateDialogListener implements DialogInterface.OnClickListener {

    public final SplashScreen screen;
    public final String url;

    public UpdateDialogListener(SplashScreen screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // If the activity fails to start, for example because no app can handle the link, the
            // exception is printed, so the dialog is still cancelled below.
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.cancel();
    }
}
