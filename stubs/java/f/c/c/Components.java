package f.c.c;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Firebase component container: one instance of each component class. */
public final class Components {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public synchronized <T> T a(Class<T> cls) {
        Object instance = instances.get(cls);
        if (instance == null) {
            try {
                // Creates any class reflectively; Firebase serves only registered components.
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component " + cls.getName(), e);
            }
            instances.put(cls, instance);
        }
        return cls.cast(instance);
    }
}
