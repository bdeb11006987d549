/*
 * Returns the given reference unchanged, or throws NullPointerException with the given message
 * when it is null.
 */
package net.talveren.asdk.core.util;

public final class Preconditions {
    public static <T> T checkNotNull(T ref, String message) {
        if (ref == null) {
            throw new NullPointerException(message);
        }
        return ref;
    }
}
