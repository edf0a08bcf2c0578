/*
 * Turns a LinearLayoutManager into a one-page pager: a PagerSnapHelper settles each scroll on a
 * single page. It reports to onViewPagerListener at three points: the first child attaching,
 * scrolling coming to rest on a different page, and a child detaching. The scroll methods record
 * the sign of the latest delta in drift, which the detach report uses to say which way the pager
 * moved. currentPage is the state the callbacks share: NO_POSITION until the first page is
 * reported, then the page the last rest snapped to.
 */
package com.evnora.makerapp.CustomView.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.pager.contract.PagerCallback;

/**
 * one page at a time: snaps each scroll to a page and tells onViewPagerListener when the first page
 * shows, when scrolling rests on another page and when a page is left behind
 */
public class ViewPagerLayoutManager extends LinearLayoutManager
        implements RecyclerView.OnChildAttachStateChangeListener {
    public PagerCallback onViewPagerListener;
    /**
     * One helper per manager; it sets itself as the RecyclerView's fling listener when attached.
     */
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * sign of the last scroll: positive towards later pages
     */
    public int drift;
    /**
     * NO_POSITION means no page reported yet; it also mutes detach reports until the first page
     * has shown.
     */
    public int currentPage = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper while another fling listener is set would throw, so it is
        // attached only when the slot is free.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Removing before adding keeps a repeated attachment from registering this listener twice
        // and sending every report twice.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The first page is the only child when it attaches; later attaches come with other
        // children present or after currentPage is set, so onInitComplete fires once.
        if (onViewPagerListener != null && currentPage == RecyclerView.NO_POSITION && getChildCount() == 1) {
            currentPage = getPosition(view);
            onViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (onViewPagerListener != null && currentPage != RecyclerView.NO_POSITION) {
            // drift >= 0 means the last scroll moved towards later pages, so a page detaching
            // during a forward scroll reports true along with its own adapter position.
            onViewPagerListener.onPageSettled(drift >= 0, getPosition(view));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // A rest on the page already shown sends nothing; from page 2, a rest on page 3 sends
        // onPageChanged(3, true) and a rest on page 1 sends onPageChanged(1, false).
        if (position != currentPage) {
            boolean isNext = position > currentPage;
            currentPage = position;
            onViewPagerListener.onPageChanged(position, isNext);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta rather than the amount actually scrolled; only its sign is
        // read.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
