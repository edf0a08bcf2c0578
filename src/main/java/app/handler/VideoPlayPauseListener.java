/*
 * Toggles playback of one page's VideoView on tap, fading the play icon in while paused and out
 * while playing.
 */
package app.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class VideoPlayPauseListener implements View.OnClickListener {

    public final VideoView videoView;
    public final ImageView playIcon;
    public final Activity_FunnyPlayer player;

    public VideoPlayPauseListener(Activity_FunnyPlayer player, VideoView videoView, ImageView playIcon) {
        this.player = player;
        this.videoView = videoView;
        this.playIcon = playIcon;
    }

    @Override
    public void onClick(View view) {
        // The direction comes from the video's current playing state rather than a stored flag, so
        // taps stay in step with playback started elsewhere.
        if (videoView.isPlaying()) {
            playIcon.animate().alpha(1).start();
            videoView.pause();
        } else {
            playIcon.animate().alpha(0).start();
            videoView.start();
        }
    }
}
