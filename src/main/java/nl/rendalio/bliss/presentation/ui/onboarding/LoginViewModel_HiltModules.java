/*
 * Registers LoginViewModel with Hilt. KeyModule adds the fully qualified class name to a set of
 * string keys, and the abstract BindsModule binds LoginViewModel as a ViewModel into a map under
 * that same string, so both strings must stay identical.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
