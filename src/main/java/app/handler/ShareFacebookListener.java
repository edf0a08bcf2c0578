/*
 * Calls downloadVideo for the video at player.index with 1 as the second argument, together with
 * the target app package and the label written in the call.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class ShareFacebookListener implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public ShareFacebookListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.index).contentUrl,
                1, "com.facebook.katana", "Facebook");
    }
}
