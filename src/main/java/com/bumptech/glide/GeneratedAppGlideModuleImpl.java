package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.one_ui_components.heplers.glide.ApplicationIconGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of what Glide's annotation processor generates (the build runs none):
 * Glide looks this class up by name and so applies the app's module, which registers the app icon
 * loader.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final ApplicationIconGlideModule appGlideModule = new ApplicationIconGlideModule();

  /**
   * Glide creates this class reflectively through a Context constructor, so this signature must
   * stay.
   */
  public GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Modules declared in the manifest are not read; only the app module wrapped here applies.
    return false;
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // No library module is excluded.
    return Collections.emptySet();
  }
}
