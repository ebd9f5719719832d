/*
 * Stateless static forwarder: DataSourceModule's singleton builds the LocalDataSource from the
 * given Context and PackageUtil.
 */
package di;

import android.content.Context;
import app.data.local.LocalDataSource;
import app.packages.PackageUtil;

/**
 * Graph binding: the app-wide LocalDataSource, built by DataSourceModule.createLocalDataSource.
 */
public final class LocalDataSourceModule {
    public static LocalDataSource provide(Context context, PackageUtil packageUtil) {
        return DataSourceModule.INSTANCE.createLocalDataSource(context, packageUtil);
    }
}
