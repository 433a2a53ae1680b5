/*
 * Two Dagger modules tie SceneViewModel into Hilt's view model lookup. KeyModule contributes the
 * class's fully qualified name to a set of strings, and BindsModule binds SceneViewModel into a
 * ViewModel map under the same string, so both literals have to match.
 */
package nl.rendalio.bliss.presentation.ui.scenes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SceneViewModel_HiltModules {
  private SceneViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel")
    public abstract ViewModel binds(SceneViewModel viewModel);
  }
}
