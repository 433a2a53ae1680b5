/*
 * Makes EditSceneViewModel visible to Hilt's view model lookup through two Dagger modules.
 * KeyModule adds the class's fully qualified name to a set of strings, and BindsModule binds
 * EditSceneViewModel into a ViewModel map under that same key, so the two literals must stay
 * equal.
 */
package nl.rendalio.bliss.presentation.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditSceneViewModel_HiltModules {
  private EditSceneViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel")
    public abstract ViewModel binds(EditSceneViewModel viewModel);
  }
}
