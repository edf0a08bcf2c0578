package f.d.b.i.h;

/** Stand-in for the GreedyGame ad SDK: the listener of one ad view's load. */
public interface a_2 {
    /** The ad failed to load. */
    void a(f.d.b.i.i.a_2 error);

    /** The ad's screen opened. */
    void b();

    /** The ad is ready to be refreshed. */
    void c();

    /** The ad's screen closed. */
    void d();

    /** The ad loaded and shows. */
    void l();
}
