/*
 * Registers ProfileViewModel with Hilt's view model lookup through two Dagger modules. KeyModule
 * adds the class's fully qualified name to a set of strings, and BindsModule puts ProfileViewModel
 * into a map of ViewModel keyed by that same string, so the two literals must stay identical.
 */
package nl.rendalio.bliss.presentation.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel viewModel);
  }
}
