package app.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

/**
 * OnClickListener that toggles video play/pause and fades the overlay image in or out.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    public final Activity_ShortPlayer activity;
    public final VideoView videoView;
    public final ImageView thumbnail;

    public PlayPauseClickListener(Activity_ShortPlayer activity,
                                  VideoView videoView, ImageView thumbnail) {
        this.activity = activity;
        this.videoView = videoView;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onClick(View view) {
        // On pause the thumbnail fades in over the frame. It fades out again before playback
        // resumes, so the overlay follows each toggle.
        if (videoView.isPlaying()) {
            thumbnail.animate().alpha(1f).start();
            videoView.pause();
        } else {
            thumbnail.animate().alpha(0f).start();
            videoView.start();
        }
    }
}
