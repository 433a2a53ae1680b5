/*
 * Exposes ForgotViewModel to Hilt. KeyModule puts its class name into a string set, and
 * BindsModule places the view model into a ViewModel map keyed by the identical string; changing
 * one string without the other would separate the key from its binding.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ForgotViewModel_HiltModules {
  private ForgotViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel")
    public abstract ViewModel binds(ForgotViewModel vm);
  }
}
