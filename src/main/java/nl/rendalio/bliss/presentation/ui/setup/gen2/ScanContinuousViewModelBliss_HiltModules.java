/*
 * Registers ScanContinuousViewModelBliss with Hilt. BindsModule adds the view model to a ViewModel
 * map, and KeyModule adds a name to a set of keys.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScanContinuousViewModelBliss_HiltModules {
  private ScanContinuousViewModelBliss_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string that KeyModule.provide() returns, so that the map entry and
     * the key set refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss")
    public abstract ViewModel binds(ScanContinuousViewModelBliss vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss";
    }
  }
}
