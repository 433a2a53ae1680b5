/*
 * Makes SignUpViewModel available through Hilt. KeyModule contributes its fully qualified name to
 * a multibound string set, and BindsModule maps the same name to the view model typed as
 * ViewModel, so the key and the map entry must match.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }
}
