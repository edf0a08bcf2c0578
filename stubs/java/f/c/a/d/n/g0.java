package f.c.a.d.n;

/** Stand-in for the Play services task library: argument checks. */
public final class g0 {
    private g0() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("Null reference");
        }
        return reference;
    }
}
