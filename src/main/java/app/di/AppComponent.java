package app.di;

import com.samsung.android.game.gameboosterplus.app.AndroidApplication;

/**
 * Members injection of the application object, done once by BaseApplication.injectOnce().
 */
public interface AppComponent {
    /**
     * Sets the fields of an application object that already exists; it creates nothing.
     */
    void injectApplication(AndroidApplication application);
}
