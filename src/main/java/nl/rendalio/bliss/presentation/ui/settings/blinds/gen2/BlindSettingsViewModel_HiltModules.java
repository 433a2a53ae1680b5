/*
 * Registers BlindSettingsViewModel with Hilt by its fully qualified class name. KeyModule adds the
 * name to a string set, and BindsModule maps the same name to the ViewModel binding. A mismatch
 * between the two literals breaks the lookup.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlindSettingsViewModel_HiltModules {
  private BlindSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract method has no body because Dagger implements the binding from
     * BlindSettingsViewModel to ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel")
    public abstract ViewModel binds(BlindSettingsViewModel vm);
  }
}
