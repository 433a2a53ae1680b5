/*
 * Makes SplashViewModel reachable through Hilt. KeyModule puts its fully qualified name into a
 * multibound string set, while BindsModule maps that same name to the view model as a ViewModel;
 * @Binds needs no method body, so BindsModule stays abstract.
 */
package nl.rendalio.bliss.presentation.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.main.SplashViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.main.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }
}
