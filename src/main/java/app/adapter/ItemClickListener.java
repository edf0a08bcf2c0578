/*
 * Opens the short-video player when a list card is tapped, putting the tapped position in the
 * "position" extra. VideoListAdapter makes a new instance on every bind, so the position is the
 * one captured when the card was last bound.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;
import com.evnora.makerapp.All_Activities.Activity_Shortvideo;

public class ItemClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public ItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Opens the player at the clicked position in the list's activity
        Activity_Shortvideo act = adapter.activity;
        Intent intent = new Intent(act.activity, Activity_ShortPlayer.class);
        intent.putExtra("position", position);
        act.app.launchActivity(intent, act);
    }
}
