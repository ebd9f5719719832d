package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Lives as long as an activity's view models (across configuration changes); builds the
 * per-activity components.
 */
public abstract class ActivityRetainedComponentBase
        implements ActivityRetainedComponent, GeneratedComponent {

    /**
     * Each activity component is built from this one, so activity bindings can use the
     * retained-scope bindings.
     */
    public abstract ActivityComponentBuilder activityComponentBuilder();

    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
}
