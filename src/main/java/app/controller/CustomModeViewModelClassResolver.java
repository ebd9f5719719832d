/*
 * Exposes that class name through Dagger's checkNotNullFromProvides, which throws if the supplied
 * value is null.
 */
package app.controller;

import dagger.internal.Preconditions;
import app.inject.InstanceFactory;

public final class CustomModeViewModelClassResolver implements InstanceFactory {
    public static String resolveClassName() {
        return Preconditions.checkNotNullFromProvides(CustomModeViewModelClassName.getClassName());
    }
}
