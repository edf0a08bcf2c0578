package f.c.c.w;

/** Stand-in for the Firebase Remote Config settings. */
public final class k_2 {
    /** Minimum time between two fetches, in seconds. */
    public final long a;

    /**
     * Only the fetch interval is kept here, while Firebase's settings also hold a fetch timeout.
     */
    public k_2(b builder, Object unused) {
        this.a = builder.b;
    }

    public static class b {
        /** Minimum time between two fetches, in seconds; twelve hours unless set. */
        public long b = 43200L;
    }
}
