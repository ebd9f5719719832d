package di;

import daldator.ModeAnalyzer;
import modeselection.ModeSelector;

/**
 * Graph binding: the app-wide ModeSelector, built by ServiceModule.createModeSelector.
 */
public final class ModeSelectorModule {
    /**
     * The selector is built around whatever analyzer the graph supplies.
     */
    public static ModeSelector provide(ModeAnalyzer modeAnalyzer) {
        return ServiceModule.INSTANCE.createModeSelector(modeAnalyzer);
    }
}
