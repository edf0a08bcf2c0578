package com.google.android.gms.common.api.internal;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import f.c.a.d.e.n.k.g_2;
import f.c.a.d.e.n.k.h_2;

/** Stand-in for Play services' lifecycle support: work tied to an activity's lifecycle. */
public abstract class LifecycleCallback {
    /**
     * Holders live in this weak map here; Play services attaches each to its activity as a
     * fragment.
     */
    private static final Map<Activity, h_2> FRAGMENTS = new WeakHashMap<>();

    protected final h_2 mLifecycleFragment;

    protected LifecycleCallback(h_2 fragment) {
        this.mLifecycleFragment = fragment;
    }

    /** The one lifecycle holder of the wrapped activity. */
    public static h_2 b(g_2 wrapper) {
        synchronized (FRAGMENTS) {
            h_2 fragment = FRAGMENTS.get(wrapper.activity);
            if (fragment == null) {
                fragment = new h_2(wrapper.activity);
                FRAGMENTS.put(wrapper.activity, fragment);
            }
            return fragment;
        }
    }

    public static void forget(Activity activity) {
        synchronized (FRAGMENTS) {
            FRAGMENTS.remove(activity);
        }
    }

    public void onStop() {
    }
}
