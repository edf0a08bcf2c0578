/*
 * Hides the loading overlay once a video's MediaPlayer is prepared; any exception from that step
 * is printed rather than thrown back into the media callback.
 */
package app.handler;

import android.media.MediaPlayer;
import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class FunnyPreparedListener implements MediaPlayer.OnPreparedListener{

    public final Activity_FunnyPlayer player;

    public FunnyPreparedListener(Activity_FunnyPlayer player) {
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
