package app.util;

/**
 * Holds the dependency graph's component and returns it on request.
 */
public interface ComponentHolder {
    /**
     * Callers cast the result to the component type they expect, such as AppComponentBase.
     */
    Object get();
}
