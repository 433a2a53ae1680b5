/*
 * Registers RemoteViewModel with Dagger in two ways: BindsModule adds it to a map of ViewModel
 * under its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoteViewModel_HiltModules {
  private RemoteViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel")
    public abstract ViewModel binds(RemoteViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds() so the set entry and the map key agree.
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel";
    }
  }
}
