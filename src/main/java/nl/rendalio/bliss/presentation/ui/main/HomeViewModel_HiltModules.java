/*
 * Ties HomeViewModel into Hilt's view model lookup. KeyModule contributes the class name to a
 * string set, and the abstract BindsModule exposes HomeViewModel as a ViewModel in a map under the
 * identical name; the two strings have to agree.
 */
package nl.rendalio.bliss.presentation.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.main.HomeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.main.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }
}
