/*
 * Declares one method that fills a given GosReceiver's dependencies.
 */
package app.di;

import com.samsung.android.game.gameboosterplus.app.GosReceiver;

public interface GosReceiverInjector {
    void inject(GosReceiver receiver);
}
