package f.c.c;

/** Stand-in for the Firebase app: the one app object and its components. */
public final class c_2 {
    private static c_2 instance;

    public final Components d = new Components();

    private c_2() {
    }

    public static synchronized c_2 b() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** The app is usable unless deleted; the stand-in app is never deleted, so nothing to check. */
    public void a() {
    }
}
