/*
 * Registers LimitAdjustmentViewModel with Hilt using its fully qualified class name as the key.
 * KeyModule puts the name into the key set, and BindsModule stores the ViewModel in a map under
 * the same name. The two literals must be identical for the lookup to resolve.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LimitAdjustmentViewModel_HiltModules {
  private LimitAdjustmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger generates the body of this abstract binding, which exposes LimitAdjustmentViewModel
     * as a ViewModel map entry.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel")
    public abstract ViewModel binds(LimitAdjustmentViewModel vm);
  }
}
