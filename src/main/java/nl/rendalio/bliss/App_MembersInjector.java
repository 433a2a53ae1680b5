/*
 * Fills App's initializer and appConfigManager fields from two Providers. injectMembers calls get
 * on each Provider and assigns the results in a fixed order, initializer first. The static inject
 * methods perform only the assignment and accept values the caller already holds.
 */
package nl.rendalio.bliss;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.AppConfigManager;
import nl.rendalio.bliss.inititializers.AppInitializer;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Each injectMembers call invokes get again. Whether that yields a new or a shared instance
   * depends on how the binding is scoped.
   */
  private final Provider<AppInitializer> initializerProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  public App_MembersInjector(Provider<AppInitializer> initializerProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    this.initializerProvider = initializerProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
  }

  public static MembersInjector<App> create(Provider<AppInitializer> initializerProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    return new App_MembersInjector(initializerProvider, appConfigManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // If a get call throws, fields already assigned stay set. For example, a failure in
    // appConfigManagerProvider leaves initializer already injected.
    injectInitializer(instance, initializerProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
  }

  public static void injectInitializer(App instance, AppInitializer initializer) {
    // Writes the field directly, so App's initializer field must not be private. The same applies
    // to appConfigManager below.
    instance.initializer = initializer;
  }

  public static void injectAppConfigManager(App instance, AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }
}
