/*
 * Declares the per-activity injection component as an abstract class whose concrete subclass
 * supplies the bodies. It has one inject overload per screen activity and also supplies the
 * view-model factory.
 */
package app.di;

import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetActivity;
import com.samsung.android.game.gameboosterplus.app.view.main.BoosterPlusActivity;
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsActivity;
import com.samsung.android.game.gameboosterplus.app.view.statistics.details.SessionDetailsActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Per-activity component: injects the screens and gives their view-model factory, which
 * DefaultViewModelFactories finds through ActivityEntryPoint.
 */
public abstract class ActivityComponentBase
        implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint {

    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory();

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getViewModelFactory();
    }

    /**
     * Overloads are picked by the static type of the argument, so an activity class with no
     * overload here cannot be injected through this component.
     */
    public abstract void inject(BoosterPlusActivity injectedClass);

    public abstract void inject(StatisticsActivity injectedClass);

    public abstract void inject(SessionDetailsActivity injectedClass);

    public abstract void inject(GameCabinetActivity injectedClass);
}
