/*
 * Registers SynchronizeRoomViewModel with Hilt's ViewModel lookup under its fully qualified class
 * name. BindsModule puts the instance into a string-keyed ViewModel map, and KeyModule adds the
 * same name to a string set. The two strings must stay identical and match the class name, or the
 * map entry and the key will not line up.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SynchronizeRoomViewModel_HiltModules {
  private SynchronizeRoomViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel")
    public abstract ViewModel binds(SynchronizeRoomViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel";
    }
  }
}
