package main;

import app.inject.InstanceFactory;

import dagger.internal.Preconditions;

public final class MainClassNameResolver implements InstanceFactory {
    /**
     * The view model's fully qualified class name: its key in the graph's view-model map.
     */
    public static String resolveClassName() {
        // Must equal the view model's class name exactly, or the map lookup misses.
        return Preconditions.checkNotNullFromProvides("com.samsung.android.game.gameboosterplus.app.view.main.MainViewModel");
    }
}
