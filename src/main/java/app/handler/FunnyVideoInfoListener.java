/*
 * Runs on every MediaPlayer info event for a page. It stores the player in the shared one-element
 * array, turns on looping, fades the thumbnail out over 200 ms and hides the loading overlay.
 */
package app.handler;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class FunnyVideoInfoListener implements MediaPlayer.OnInfoListener {

    public final Activity_FunnyPlayer player;
    public final MediaPlayer[] players;
    public final ImageView thumb;

    public FunnyVideoInfoListener(Activity_FunnyPlayer player,
            MediaPlayer[] players, ImageView thumb) {
        this.player = player;
        this.players = players;
        this.thumb = thumb;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        players[0] = mp;
        mp.setLooping(true);
        thumb.animate().alpha(0).setDuration(200).start();
        try {
            player.progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the info event as not handled.
        return false;
    }
}
