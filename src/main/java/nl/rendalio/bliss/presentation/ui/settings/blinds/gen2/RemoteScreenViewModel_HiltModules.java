/*
 * Registers RemoteScreenViewModel with Hilt under its fully qualified class name. KeyModule adds
 * that name to the key set, and BindsModule maps the identical name to the ViewModel. Keeping both
 * strings equal is what lets the key find its binding.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoteScreenViewModel_HiltModules {
  private RemoteScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this abstract method; it only exposes the concrete ViewModel as a
     * ViewModel map value.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel")
    public abstract ViewModel binds(RemoteScreenViewModel vm);
  }
}
