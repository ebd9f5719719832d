package app.di;

import com.samsung.android.game.gameboosterplus.app.AutoModePredictionService;
import com.samsung.android.game.gameboosterplus.app.TunerPluginService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Per-service component: injects the plugin service and the prediction job service.
 */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent {

    /**
     * BaseService.injectService picks between these overloads with instanceof. A new service needs
     * an overload here and a branch there.
     */
    public abstract void inject(TunerPluginService injectedClass);

    public abstract void inject(AutoModePredictionService injectedClass);
}
