/*
 * Handles MediaPlayer info events for one page. It hands the player to its owner through slot 0 of
 * a shared array, turns looping on, fades the thumbnail out and hides the activity's loading
 * layout.
 */
package app.handler;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

/**
 * OnInfoListener that stores the player, enables looping on any info event
 * and hides the thumbnail and loading indicator.
 */
public class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final Activity_ShortPlayer activity;
    public final MediaPlayer[] players;
    public final ImageView thumbnail;

    public VideoInfoListener(Activity_ShortPlayer activity,
                             MediaPlayer[] players, ImageView thumbnail) {
        this.activity = activity;
        this.players = players;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Each info event overwrites slot 0, so the array holds the player from the latest event.
        players[0] = mediaPlayer;
        mediaPlayer.setLooping(true);
        // The thumbnail fades to fully transparent over 200 ms, revealing the video beneath.
        thumbnail.animate().alpha(0.0f).setDuration(200).start();
        try {
            activity.progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells MediaPlayer the event was not handled here.
        return false;
    }

}
