/*
 * Connects RoomViewModel to Hilt's view model lookup with two Dagger modules. KeyModule
 * contributes the class's fully qualified name to a set of strings, and BindsModule binds
 * RoomViewModel into a ViewModel map under that same key, so the two literals must match.
 */
package nl.rendalio.bliss.presentation.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomViewModel_HiltModules {
  private RoomViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.RoomViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.RoomViewModel")
    public abstract ViewModel binds(RoomViewModel viewModel);
  }
}
