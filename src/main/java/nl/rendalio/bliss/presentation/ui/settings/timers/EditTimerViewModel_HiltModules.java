/*
 * Registers EditTimerViewModel with Hilt's view model lookup. BindsModule puts the view model into
 * a map of ViewModel entries, and KeyModule adds a key to a set of view model names.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditTimerViewModel_HiltModules {
  private EditTimerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here must be the same string that KeyModule.provide() returns, or the key set
     * and the map will not match.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel")
    public abstract ViewModel binds(EditTimerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel";
    }
  }
}
