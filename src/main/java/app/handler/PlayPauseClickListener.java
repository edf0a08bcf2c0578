package app.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

/**
 * OnClickListener that toggles video play/pause and fades the play icon in or out.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    public final Activity_ShortPlayer activity;
    public final VideoView videoView;
    public final ImageView playIcon;

    public PlayPauseClickListener(Activity_ShortPlayer activity,
                                  VideoView videoView, ImageView playIcon) {
        this.activity = activity;
        this.videoView = videoView;
        this.playIcon = playIcon;
    }

    @Override
    public void onClick(View view) {
        // On pause the play icon fades in over the frame. It fades out again before playback
        // resumes, so the icon follows each toggle.
        if (videoView.isPlaying()) {
            playIcon.animate().alpha(1f).start();
            videoView.pause();
        } else {
            playIcon.animate().alpha(0f).start();
            videoView.start();
        }
    }
}
