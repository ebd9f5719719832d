package app.di;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.game.gameboosterplus.app.AutoModePredictionService;
import com.samsung.android.game.gameboosterplus.app.TunerPluginService;

import app.util.Casts;
import app.util.ComponentHolder;

/**
 * Service base that injects the service's fields from a service component of the application's
 * graph in onCreate, before the subclass runs.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so a subclass that calls super first finds its
        // fields already set.
        injectService(this);
        super.onCreate();
    }

    /**
     * Subclasses that are bound return their own binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds a service component for the given service and sets its fields; also used by services
     * that cannot extend this class (JobService).
     */
    public static void injectService(Service service) {
        // The application must implement ComponentHolder or this cast throws. Its component is
        // then cast to AppComponentBase.
        AppComponentBase appComponent = Casts.cast(((ComponentHolder) service.getApplication()).get());
        ServiceComponentBase component = Casts.cast(
                appComponent.serviceComponentBuilder().service(service).build());
        // Only these two types are injected. Any other service gets a component built, but none of
        // its fields are set.
        if (service instanceof TunerPluginService) {
            component.inject((TunerPluginService) service);
        } else if (service instanceof AutoModePredictionService) {
            component.inject((AutoModePredictionService) service);
        }
    }
}
