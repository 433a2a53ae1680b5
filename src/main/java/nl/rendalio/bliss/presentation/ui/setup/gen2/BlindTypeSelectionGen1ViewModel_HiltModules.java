/*
 * Registers BlindTypeSelectionGen1ViewModel with Hilt's view model lookup. BindsModule binds the
 * view model into a ViewModel map under its fully qualified class name.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlindTypeSelectionGen1ViewModel_HiltModules {
  private BlindTypeSelectionGen1ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from KeyModule.provide() must stay identical, because the map entry
     * and the key set are paired by that name.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel")
    public abstract ViewModel binds(BlindTypeSelectionGen1ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel";
    }
  }
}
