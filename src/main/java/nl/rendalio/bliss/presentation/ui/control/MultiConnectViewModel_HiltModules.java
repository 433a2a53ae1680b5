/*
 * Registers MultiConnectViewModel with Dagger under its fully qualified class name. One module
 * adds it as a map entry keyed by that string, and the other adds the same string to a string set.
 */
package nl.rendalio.bliss.presentation.ui.control;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiConnectViewModel_HiltModules {
  private MultiConnectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key to the view model bound elsewhere, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel")
    public abstract ViewModel binds(MultiConnectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel";
    }
  }
}
