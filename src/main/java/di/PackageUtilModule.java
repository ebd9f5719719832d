package di;

import android.content.Context;
import app.packages.PackageUtil;

/**
 * Graph binding: the app-wide PackageUtil, built by ServiceModule.createPackageUtil.
 */
public final class PackageUtilModule {
    /**
     * Only the context is needed; both data source modules take this.
     */
    public static PackageUtil provide(Context context) {
        return ServiceModule.INSTANCE.createPackageUtil(context);
    }
}
