/*
 * Calls downloadVideo for the video at player.position with 1 as the second argument and empty
 * package and label, unlike the app-specific short-player share listeners.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

public class ShortShareDefaultListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public ShortShareDefaultListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.position).contentUrl,
                1, "", "");
    }
}
