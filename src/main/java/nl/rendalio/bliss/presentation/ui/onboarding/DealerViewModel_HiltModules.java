/*
 * Registers DealerViewModel with Hilt. KeyModule adds its fully qualified class name to a set of
 * keys, and BindsModule binds DealerViewModel as ViewModel into a map under the same name string,
 * which must match the key exactly.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DealerViewModel_HiltModules {
  private DealerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel")
    public abstract ViewModel binds(DealerViewModel vm);
  }
}
