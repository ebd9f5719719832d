package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Per-view-model component: its map of view-model providers, keyed by class name, is what
 * HiltViewModelFactory reads.
 */
public abstract class ViewModelComponentBase
        implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
