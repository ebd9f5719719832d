/*
 * Static guards that throw IllegalArgumentException, NullPointerException or IllegalStateException
 * when a condition fails, and otherwise return normally.
 */
package app.util;

import java.util.Objects;

public final class Preconditions {

    /**
     * The message is built with String.format only on failure, so args are formatted just when the
     * exception is thrown.
     */
    public static void checkArgument(boolean expression, String errorMessage, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessage, args));
        }
    }

    public static <T> T requireNonNull(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    public static void checkState(boolean expression, String errorMessage, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(errorMessage, args));
        }
    }
}
