package app.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class VideoPlayPauseListener implements View.OnClickListener {

    public final VideoView videoView;
    public final ImageView thumb;
    public final Activity_FunnyPlayer player;

    public VideoPlayPauseListener(Activity_FunnyPlayer player, VideoView videoView, ImageView thumb) {
        this.player = player;
        this.videoView = videoView;
        this.thumb = thumb;
    }

    @Override
    public void onClick(View view) {
        // The thumbnail shows while paused and hides while playing, and each toggle flips both.
        if (videoView.isPlaying()) {
            thumb.animate().alpha(1).start();
            videoView.pause();
        } else {
            thumb.animate().alpha(0).start();
            videoView.start();
        }
    }
}
