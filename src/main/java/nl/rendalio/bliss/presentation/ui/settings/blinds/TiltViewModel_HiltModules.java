/*
 * Registers TiltViewModel with Dagger in two ways: BindsModule puts it into a map of ViewModel
 * keyed by its fully qualified class name, and KeyModule contributes the same name to a set of
 * strings.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TiltViewModel_HiltModules {
  private TiltViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel")
    public abstract ViewModel binds(TiltViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds() so the set entry matches the map key.
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel";
    }
  }
}
