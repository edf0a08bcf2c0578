package app.pager.contract;

/**
 * Callback interface for vertical video pager navigation and settlement events.
 */
public interface PagerCallback {
    void onInitComplete();
    void onPageChanged(int currentPage, boolean isNext);
    /**
     * The argument order differs from onPageChanged: here the boolean comes first.
     */
    void onPageSettled(boolean scrolledToEnd, int newIndex);
}
