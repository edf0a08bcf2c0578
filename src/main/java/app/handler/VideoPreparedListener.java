/*
 * Hides the activity's loading layout once the MediaPlayer is prepared. Any exception from that
 * step, such as an unset progressLayout, is printed and swallowed so it does not escape the player
 * callback.
 */
package app.handler;

import android.media.MediaPlayer;
import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

/**
 * OnPreparedListener that hides the loading indicator once the video is prepared.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final Activity_ShortPlayer player;

    public VideoPreparedListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        try {
            player.progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
