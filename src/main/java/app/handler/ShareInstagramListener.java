/*
 * Sends the content URL of the video at player.index to downloadVideo with 1 as the second
 * argument, plus the target package name and display label given here.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class ShareInstagramListener implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public ShareInstagramListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.index).contentUrl,
                1, "com.instagram.android", "Instagram");
    }
}
