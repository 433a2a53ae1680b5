/*
 * Registers ConnectViewModel with Hilt through two Dagger modules. KeyModule adds the view model's
 * fully qualified class name to a set of string keys, and BindsModule binds the view model into a
 * map of ViewModel under that same string, so the two strings must stay equal.
 */
package nl.rendalio.bliss.presentation.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConnectViewModel_HiltModules {
  private ConnectViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.main.ConnectViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.main.ConnectViewModel")
    public abstract ViewModel binds(ConnectViewModel vm);
  }
}
