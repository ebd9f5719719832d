package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application-level component: injects the application and the receiver, and hands out the
 * builders of the activity-retained and service components.
 */
public abstract class AppComponentBase
        implements AppComponent, GosReceiverInjector, SingletonComponent, GeneratedComponent {

    /**
     * Activity-retained and service components are built as children of this one, so they see its
     * singleton bindings.
     */
    public abstract ActivityRetainedComponentBuilder activityRetainedComponentBuilder();

    public abstract ServiceComponentBuilder serviceComponentBuilder();
}
