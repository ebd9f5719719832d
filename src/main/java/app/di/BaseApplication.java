package app.di;

import android.app.Application;

import app.util.Casts;
import app.util.ComponentHolder;

import com.samsung.android.game.gameboosterplus.app.AndroidApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Application base that owns the component manager. The component is built from a supplier on
 * first request, not at construction.
 */
public abstract class BaseApplication extends Application implements ComponentHolder {

    /**
     * Guards injectOnce() so repeated calls do not inject the application twice.
     */
    public boolean injected = false;

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((AppComponent) get()).injectApplication((AndroidApplication) Casts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Inject the application's members once, before the rest of startup runs.
        injectOnce();
        super.onCreate();
    }

    /**
     * A field initializer, so it is set before onCreate() calls get(). The supplier passes this
     * application to ApplicationContextModule as the context source.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return AppComponentFactory.builder()
                            .appModule(new ApplicationContextModule(BaseApplication.this))
                            .build();
                }
            });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object get() {
        // Delegates to the component manager, which calls the supplier to build the component.
        return getComponentManager().generatedComponent();
    }
}
