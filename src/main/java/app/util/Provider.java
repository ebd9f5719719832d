package app.util;

/**
 * Supplies a value of type T on each call to get.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
    T get();
}
