/*
 * Sends the content URL of the video at player.position to downloadVideo with 1 as the second
 * argument, together with the package name and display label written here.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

public class ShortInstagramListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public ShortInstagramListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.position).contentUrl,
                1, "com.instagram.android", "Instagram");
    }
}
