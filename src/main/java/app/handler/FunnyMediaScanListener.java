/*
 * Receives the callback for a finished media scan of a downloaded file and takes no action on the
 * reported path or URI.
 */
package app.handler;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class FunnyMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public FunnyMediaScanListener(Activity_FunnyPlayer.DownloadTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

}
