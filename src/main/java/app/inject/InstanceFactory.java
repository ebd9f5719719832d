package app.inject;

/**
 * Marks the static factories and key providers of the hand-written dependency graph.
 */
public interface InstanceFactory {
}
