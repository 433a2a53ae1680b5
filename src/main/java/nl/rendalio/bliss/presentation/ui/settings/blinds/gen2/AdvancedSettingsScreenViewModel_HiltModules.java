/*
 * Registers AdvancedSettingsScreenViewModel with Hilt through two Dagger modules keyed by the same
 * fully qualified class name. KeyModule adds that name to a set of ViewModel keys. BindsModule
 * places the ViewModel in a map under the identical key, so the two strings must stay equal for
 * lookups to match.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AdvancedSettingsScreenViewModel_HiltModules {
  private AdvancedSettingsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this abstract binding, so it needs no body. It exposes the concrete
     * ViewModel as a ViewModel map entry.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel")
    public abstract ViewModel binds(AdvancedSettingsScreenViewModel vm);
  }
}
