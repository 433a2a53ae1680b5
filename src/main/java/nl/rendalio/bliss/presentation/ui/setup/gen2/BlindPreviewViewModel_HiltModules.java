/*
 * Registers BlindPreviewViewModel with Hilt. BindsModule puts the view model into a ViewModel map,
 * and KeyModule adds a name to a set of keys.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlindPreviewViewModel_HiltModules {
  private BlindPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string here must match the string KeyModule.provide() returns, or the two bindings
     * will not correspond.
     */
    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel")
    public abstract ViewModel binds(BlindPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel";
    }
  }
}
