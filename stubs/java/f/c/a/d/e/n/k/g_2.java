package f.c.a.d.e.n.k;

import android.app.Activity;

/** Stand-in for Play services' lifecycle support: the activity whose lifecycle is followed. */
public final class g_2 {
    public final Activity activity;

    public g_2(Activity activity) {
        this.activity = activity;
    }
}
