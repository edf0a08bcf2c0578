package com.greedygame.core.adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the GreedyGame ad view, an ad service that is not rebuilt here: with a unit id it
 * shows a plain placeholder ad; without one its load fails.
 */
public class GGAdview extends FrameLayout {
    private String unitId = "";
    private int maxHeight = 200;

    public GGAdview(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId == null ? "" : unitId;
    }

    public void setAdsMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /** Loads the ad; the listener hears of it on the main looper. */
    public void k(final f.d.b.i.h.a_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (unitId.isEmpty()) {
            main.post(() -> listener.a(new f.d.b.i.i.a_2("No unit id set")));
            return;
        }
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad " + unitId);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight(Math.min(maxHeight, 120));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        main.post(listener::l);
    }
}
