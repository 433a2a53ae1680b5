/*
 * Adds BlindNameAndRoomViewModel to Hilt's view model lookup. BindsModule binds the view model
 * into a ViewModel map under its fully qualified class name.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlindNameAndRoomViewModel_HiltModules {
  private BlindNameAndRoomViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string must equal the string KeyModule.provide() returns, because the set of keys
     * and the map are matched on the same name.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel")
    public abstract ViewModel binds(BlindNameAndRoomViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the view model's name to a set of keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel";
    }
  }
}
