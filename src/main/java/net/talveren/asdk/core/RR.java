package net.talveren.asdk.core;

import net.talveren.asdk.R;

/**
 * Resource ids looked up by name in net.talveren.asdk.R. 0 when the name is absent.
 */
public class RR {
    public static int id(String name) {
        return get(R.id.class, name);
    }

    public static int string(String name) {
        return get(R.string.class, name);
    }

    private static int get(Class<?> cls, String name) {
        try {
            return cls.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
