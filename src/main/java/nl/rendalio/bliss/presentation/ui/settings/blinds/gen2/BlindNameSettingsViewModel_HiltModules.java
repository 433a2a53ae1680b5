/*
 * Registers BlindNameSettingsViewModel with Hilt under its fully qualified class name. KeyModule
 * contributes the name to the key set, and BindsModule maps the same name to the ViewModel. Both
 * strings must match exactly, or the key will find no binding.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlindNameSettingsViewModel_HiltModules {
  private BlindNameSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger supplies the implementation of this abstract method. It only widens the concrete type
     * to ViewModel for the map.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel")
    public abstract ViewModel binds(BlindNameSettingsViewModel vm);
  }
}
