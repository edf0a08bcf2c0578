/*
 * Receives the callback for a finished media scan of a downloaded short video and takes no action
 * on the reported path or URI.
 */
package app.handler;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

public class ShortMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public ShortMediaScanListener(Activity_ShortPlayer.DownloadVideoTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

}
