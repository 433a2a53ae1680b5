/*
 * Defines the app's Hilt component hierarchy as nested abstract classes for Dagger to implement.
 * SingletonC is the root @Component and holds the app-wide modules. Each nested @dagger.Module
 * names one subcomponent and binds that subcomponent's Builder to the matching Hilt builder
 * interface. Installing such a module in a parent is what places the child beneath it. The chain
 * runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC.
 * Entry-point interfaces on each class expose these builders so Hilt's component managers can
 * create children at runtime.
 */
package nl.rendalio.bliss;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import nl.rendalio.bliss.injection.modules.AppModule;
import nl.rendalio.bliss.injection.modules.BluetoothModule;
import nl.rendalio.bliss.injection.modules.InteractorModule;
import nl.rendalio.bliss.injection.modules.RestModule;
import nl.rendalio.bliss.injection.modules.RestRepositoryBinding;
import nl.rendalio.bliss.injection.modules.StorageBindingModule;
import nl.rendalio.bliss.presentation.ui.base.BaseActivity_GeneratedInjector;
import nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.main.ConnectViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.main.HomeViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.main.SplashViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.RoomViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel_HiltModules;
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss_HiltModules;
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel_HiltModules;

public final class App_HiltComponents {
  /**
   * Private constructor, so the class serves only as a namespace for the nested components and
   * cannot be instantiated from outside.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf component for views tied to a fragment. It installs no modules and has no children, so it
   * sees only bindings from FragmentC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this Builder to ViewWithFragmentComponentBuilder, and
     * FragmentC exposes it through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through FragmentCBuilderModule. Its one module makes ViewWithFragmentC its
   * child. DefaultViewModelFactories.FragmentEntryPoint lets Hilt fetch the default ViewModel
   * factories from a fragment's component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC beside FragmentC, for views not tied to a fragment. Like ViewWithFragmentC,
   * it installs no modules, so it sees only bindings from ActivityC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule for each of 27 ViewModels, plus the factory's own module. The same 27
   * ViewModels appear as KeyModules in ActivityRetainedC, so the two lists are paired name by name
   * and a ViewModel present in one list is expected in the other.
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint is how the factory reads this component's
   * ViewModel bindings.
   */
  @Subcomponent(
      modules = {
          AdvancedSettingsScreenViewModel_HiltModules.BindsModule.class,
          BlindFirmwareUpdateViewModel_HiltModules.BindsModule.class,
          BlindNameAndRoomViewModel_HiltModules.BindsModule.class,
          BlindNameSettingsViewModel_HiltModules.BindsModule.class,
          BlindPreviewViewModel_HiltModules.BindsModule.class,
          BlindSettingsViewModel_HiltModules.BindsModule.class,
          BlindTypeSelectionGen1ViewModel_HiltModules.BindsModule.class,
          ConnectViewModel_HiltModules.BindsModule.class,
          DealerViewModel_HiltModules.BindsModule.class,
          EditSceneViewModel_HiltModules.BindsModule.class,
          EditTimerViewModel_HiltModules.BindsModule.class,
          ForgotViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LimitAdjustmentViewModel_HiltModules.BindsModule.class,
          LimitViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MultiConnectViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RemoteScreenViewModel_HiltModules.BindsModule.class,
          RemoteViewModel_HiltModules.BindsModule.class,
          RoomViewModel_HiltModules.BindsModule.class,
          ScanContinuousViewModelBliss_HiltModules.BindsModule.class,
          SceneViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SynchronizeRoomViewModel_HiltModules.BindsModule.class,
          TiltViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule sits in ActivityRetainedC rather than ActivityC, so ViewModel
    // bindings cannot depend on anything bound only in ActivityC, FragmentC or the view
    // components. Dagger resolves only parent bindings, never sibling ones.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC. It installs the builder modules for FragmentC and ViewC, so both
   * are created from an activity's component. Its entry points let Hilt's managers fetch those
   * builders and the default ViewModel factories. Implementing BaseActivity_GeneratedInjector adds
   * that interface's injection method to this component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      BaseActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC. It installs the builder modules for ActivityC and
   * ViewModelC, the lifecycle and SavedStateHandle wrapper modules, and one KeyModule per
   * ViewModel. Its KeyModule list names the same 27 ViewModels as the BindsModule list in
   * ViewModelC, just in a different order.
   */
  @Subcomponent(
      modules = {
          AdvancedSettingsScreenViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BlindFirmwareUpdateViewModel_HiltModules.KeyModule.class,
          BlindNameAndRoomViewModel_HiltModules.KeyModule.class,
          BlindNameSettingsViewModel_HiltModules.KeyModule.class,
          BlindPreviewViewModel_HiltModules.KeyModule.class,
          BlindSettingsViewModel_HiltModules.KeyModule.class,
          BlindTypeSelectionGen1ViewModel_HiltModules.KeyModule.class,
          ConnectViewModel_HiltModules.KeyModule.class,
          DealerViewModel_HiltModules.KeyModule.class,
          EditSceneViewModel_HiltModules.KeyModule.class,
          EditTimerViewModel_HiltModules.KeyModule.class,
          ForgotViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LimitAdjustmentViewModel_HiltModules.KeyModule.class,
          LimitViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MultiConnectViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RemoteScreenViewModel_HiltModules.KeyModule.class,
          RemoteViewModel_HiltModules.KeyModule.class,
          RoomViewModel_HiltModules.KeyModule.class,
          ScanContinuousViewModelBliss_HiltModules.KeyModule.class,
          SceneViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SynchronizeRoomViewModel_HiltModules.KeyModule.class,
          TiltViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule, installed in SingletonC, binds this Builder. SingletonC
    // exposes it through the ActivityRetainedComponentBuilderEntryPoint wrapper.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC. It installs no modules and has no children, so a service sees only
   * singleton-level bindings plus whatever its builder binds.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          BluetoothModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          InteractorModule.class,
          RestModule.class,
          RestRepositoryBinding.class,
          StorageBindingModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      App_GeneratedInjector {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Installed only in FragmentC, so ViewWithFragmentC exists only beneath a fragment component.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, so a fragment component is always built from an activity component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed in ActivityC beside FragmentCBuilderModule, which makes ViewC a sibling of
     * FragmentC rather than its child.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Installed in ActivityRetainedC, so ViewModelC and ActivityC share the activity-retained
     * parent.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, so each activity component is built from an
     * activity-retained component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Installed in SingletonC, which makes the root the direct parent of ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed in SingletonC, which makes the root the direct parent of ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
