package di;

import daldator.ModeAnalyzer;

/**
 * Graph binding: the app-wide ModeAnalyzer, built by ServiceModule.createModeAnalyzer.
 */
public final class ModeAnalyzerModule {
    /**
     * Takes no inputs; ModeSelectorModule consumes what this returns.
     */
    public static ModeAnalyzer provide() {
        return ServiceModule.INSTANCE.createModeAnalyzer();
    }
}
