/*
 * Calls Activity_ShortPlayer.downloadVideo for the video at player.position with 1 as the second
 * argument, plus the target app package and label given in the call.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

public class ShortFacebookListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public ShortFacebookListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.position).contentUrl,
                1, "com.facebook.katana", "Facebook");
    }
}
