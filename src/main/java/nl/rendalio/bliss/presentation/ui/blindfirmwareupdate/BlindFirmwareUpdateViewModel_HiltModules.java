/*
 * Registers BlindFirmwareUpdateViewModel with Dagger under its fully qualified class name. One
 * module adds it as a map entry from that string to the ViewModel, and the other adds the same
 * string to a set. Both modules use the same literal.
 */
package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlindFirmwareUpdateViewModel_HiltModules {
  private BlindFirmwareUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the string key to the view model itself, so the map value is typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel")
    public abstract ViewModel binds(BlindFirmwareUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel";
    }
  }
}
