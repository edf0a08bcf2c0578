/*
 * Passes the content URL of the video at player.position to downloadVideo with 0 as the second
 * argument and empty strings for the last two, where the share listeners pass 1.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

public class ShortSaveListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public ShortSaveListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.position).contentUrl,
                0, "", "");
    }
}
