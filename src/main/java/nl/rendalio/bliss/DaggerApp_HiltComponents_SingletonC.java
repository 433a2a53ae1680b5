/*
 * Builds and wires the app's dependency graph as a tree of nested components. A root singleton
 * component holds the app-wide managers, repositories, the HTTP/JSON stack and the Bluetooth
 * managers, and every other component keeps references to its ancestors so it can read their
 * bindings. The children are activity-retained, activity, fragment, view, view-with-fragment,
 * service and view-model components, each made by a builder that must be given one runtime object
 * before build. Scoped objects sit behind DoubleCheck wrappers around SwitchingProvider instances
 * that choose a construction recipe by integer id. View models and interactors are built afresh on
 * each request from those shared singletons.
 */
package nl.rendalio.bliss;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.AddBlindInteractor;
import nl.rendalio.bliss.domain.interactors.AddTimerInteractor;
import nl.rendalio.bliss.domain.interactors.CreateRoomInteractor;
import nl.rendalio.bliss.domain.interactors.CreateSceneInteractor;
import nl.rendalio.bliss.domain.interactors.CreateUserInteractor;
import nl.rendalio.bliss.domain.interactors.DeleteBlindInteractor;
import nl.rendalio.bliss.domain.interactors.DeleteSceneInteractor;
import nl.rendalio.bliss.domain.interactors.DeleteTimerInteractor;
import nl.rendalio.bliss.domain.interactors.DeleteUserInteractor;
import nl.rendalio.bliss.domain.interactors.ForgotPasswordInteractor;
import nl.rendalio.bliss.domain.interactors.GetAppConfigInteractor;
import nl.rendalio.bliss.domain.interactors.GetBlindInteractor;
import nl.rendalio.bliss.domain.interactors.GetDealerInfoInteractor;
import nl.rendalio.bliss.domain.interactors.GetDealerThemeInteractor;
import nl.rendalio.bliss.domain.interactors.GetExistingBlindInteractor;
import nl.rendalio.bliss.domain.interactors.GetHomeInteractor;
import nl.rendalio.bliss.domain.interactors.GetLastLoggedEmailInteractor;
import nl.rendalio.bliss.domain.interactors.GetRoomInteractor;
import nl.rendalio.bliss.domain.interactors.GetRoomSortIndexesInteractor;
import nl.rendalio.bliss.domain.interactors.GetRoomSynchronizeData;
import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor;
import nl.rendalio.bliss.domain.interactors.GetSceneImagesInteractor;
import nl.rendalio.bliss.domain.interactors.GetSceneInteractor;
import nl.rendalio.bliss.domain.interactors.GetUserInteractor;
import nl.rendalio.bliss.domain.interactors.LoginInteractor;
import nl.rendalio.bliss.domain.interactors.LogoutInteractor;
import nl.rendalio.bliss.domain.interactors.ReorderRoomsInteractor;
import nl.rendalio.bliss.domain.interactors.SaveSceneInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.interactors.SetPendingBlindsNotSyncedInteractor;
import nl.rendalio.bliss.domain.interactors.SynchronizeBlindTimer;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateRoomInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateTimerInteractor;
import nl.rendalio.bliss.domain.managers.AppConfigManager;
import nl.rendalio.bliss.domain.managers.DealerThemeManager;
import nl.rendalio.bliss.domain.managers.ITranslationManager;
import nl.rendalio.bliss.domain.managers.OnboardingManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;
import nl.rendalio.bliss.inititializers.AppInitializerImpl;
import nl.rendalio.bliss.inititializers.AppInitializerImpl_Factory;
import nl.rendalio.bliss.inititializers.AppInitializerImpl_MembersInjector;
import nl.rendalio.bliss.injection.modules.BluetoothModule;
import nl.rendalio.bliss.injection.modules.BluetoothModule_ProvideConnectionManagerFactory;
import nl.rendalio.bliss.injection.modules.BluetoothModule_ProvideScanManagerFactory;
import nl.rendalio.bliss.injection.modules.InteractorModule;
import nl.rendalio.bliss.injection.modules.RestModule;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideApiFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideBaseUrlStringFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideDateDeserializerFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideGsonConverterFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideGsonFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideHttpClientFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideRetrofitFactory;
import nl.rendalio.bliss.injection.modules.RestModule_ProvideTypeFactoryFactory;
import nl.rendalio.bliss.network.Api;
import nl.rendalio.bliss.network.RestAppConfigRepository;
import nl.rendalio.bliss.network.RestDealerRepository;
import nl.rendalio.bliss.network.RestHomeRepository;
import nl.rendalio.bliss.network.RestUserRepository;
import nl.rendalio.bliss.network.TokenAuthenticator;
import nl.rendalio.bliss.presentation.ui.base.BaseActivity;
import nl.rendalio.bliss.presentation.ui.base.BaseActivity_MembersInjector;
import nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel;
import nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel;
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel_Factory;
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel_MembersInjector;
import nl.rendalio.bliss.presentation.ui.main.ConnectViewModel;
import nl.rendalio.bliss.presentation.ui.main.ConnectViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.main.HomeViewModel;
import nl.rendalio.bliss.presentation.ui.main.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.main.SplashViewModel;
import nl.rendalio.bliss.presentation.ui.main.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel;
import nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel;
import nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel;
import nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel;
import nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel;
import nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel;
import nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel;
import nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.RoomViewModel;
import nl.rendalio.bliss.presentation.ui.settings.RoomViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel;
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel;
import nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel;
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss;
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel;
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel_HiltModules_KeyModule_ProvideFactory;
import nl.rendalio.bliss.repositories.AppConfigRepository;
import nl.rendalio.bliss.repositories.AuthManager;
import nl.rendalio.bliss.repositories.DealerRepository;
import nl.rendalio.bliss.repositories.FileManager;
import nl.rendalio.bliss.repositories.HomeRepository;
import nl.rendalio.bliss.repositories.UserRepository;
import nl.rendalio.bliss.storage.AppConfigManagerImpl;
import nl.rendalio.bliss.storage.AuthorizationManagerImpl;
import nl.rendalio.bliss.storage.DealerThemeManagerImpl;
import nl.rendalio.bliss.storage.FileManagerImpl;
import nl.rendalio.bliss.storage.OnboardingManagerImpl;
import nl.rendalio.bliss.storage.PrefManagerImpl;
import nl.rendalio.bliss.storage.TrackingManagerImpl;
import nl.rendalio.bliss.storage.TranslationManager;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holder for the component entry point; callers can only reach it through the static builder, so
 * the root component is never instantiated directly.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Private and empty so no instance of the holder can exist; all state lives in the nested
   * component classes.
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call; builders share no state, so two calls can assemble two
   * independent graphs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module instances the root component needs; only the application-context module is
   * mandatory, and the other two get default instances in build when left unset.
   */
  public static final class Builder {
    /**
     * Must be set before build, otherwise build throws through checkBuilderRequirement.
     */
    private ApplicationContextModule applicationContextModule;

    private RestModule restModule;

    private BluetoothModule bluetoothModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than
     * later inside a provider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional; passing an instance replaces the default RestModule that build would otherwise
     * create.
     */
    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    /**
     * Optional in the same way as restModule; when unset, build falls back to a no-argument
     * BluetoothModule.
     */
    public Builder bluetoothModule(BluetoothModule bluetoothModule) {
      this.bluetoothModule = Preconditions.checkNotNull(bluetoothModule);
      return this;
    }

    /**
     * Only null-checks and then drops the module; the component builds every interactor with new
     * and never reads this module, so the argument has no effect.
     */
    @Deprecated
    public Builder interactorModule(InteractorModule interactorModule) {
      // The null check still runs, so passing null throws even though the value is never stored.
      Preconditions.checkNotNull(interactorModule);
      return this;
    }

    /**
     * Like interactorModule, the argument is checked for null and then discarded; nothing else in
     * the component reads it.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Validates required input, fills in defaults, then builds the root; calling it twice yields
     * two separate root components with separate singletons.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule was never supplied, because
      // many providers need the application context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Default substitution happens only here, so restModule stays null on the Builder until
      // build is called.
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (bluetoothModule == null) {
        this.bluetoothModule = new BluetoothModule();
      }
      // Constructing the root only wires providers; no manager, repository or network object is
      // created until a provider's get is first called.
      return new SingletonCImpl(applicationContextModule, restModule, bluetoothModule);
    }
  }

  /**
   * Creates the component for a view that lives inside a fragment; it carries all four ancestor
   * components so the new component can reach bindings from any of them.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The single piece of input this builder needs; it stays null until view() is called.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null immediately; the later requirement check catches only the case where view()
      // was never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was not called before build.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Same pattern as the fragment-view builder, but for a view attached directly to an activity, so
   * it holds no fragment component.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Requires the view to have been set; each build creates a new ViewCImpl.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Creates one view-model component per view model; both a SavedStateHandle and a
   * ViewModelLifecycle must be supplied before build.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Supplied per view model, so each ViewModelCImpl and every view model it creates read their
     * own saved state.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null handles are rejected here, so the stored handle is never null once set.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks the handle first and the lifecycle second, so when both are missing the error names
     * SavedStateHandle.
     */
    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A fresh ViewModelCImpl per build means providers and per-call interactors are never shared
      // between view models.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the component for a single activity; needs only the activity plus the root and retained
   * components it hangs under.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity() was not called; the resulting component keeps
     * only the ancestor references.
     */
    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds the fragment component and keeps the activity component so the fragment can reuse the
   * activity's view-model factory.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Requires the fragment; a new FragmentCImpl is made on every build.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Services hang directly under the root, so this builder carries only the singleton component.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was not called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Builds the component that outlives individual activity instances; it needs the
   * SavedStateHandleHolder before build.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if the holder was not supplied; the holder is then handed to
      // the retained component's initialize.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Holds ancestor references only and adds no bindings of its own; anything it serves comes from
   * the activity, retained or root component.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Same shape as the fragment-view component minus the fragment reference.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * One instance per view model; it keeps the SavedStateHandle and a Provider for each of the 27
   * view-model classes, all filled in by initialize.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * Read by the providers for view models whose constructors take saved state, such as ids 0, 2,
     * 3, 4, 5, 6, 13 and 18.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed into each SwitchingProvider so the switch cases can call this component's private
     * interactor factories and read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The provider fields are not final because they are assigned inside initialize, which a final
     * field would not allow.
     */
    private Provider<AdvancedSettingsScreenViewModel> advancedSettingsScreenViewModelProvider;

    private Provider<BlindFirmwareUpdateViewModel> blindFirmwareUpdateViewModelProvider;

    private Provider<BlindNameAndRoomViewModel> blindNameAndRoomViewModelProvider;

    private Provider<BlindNameSettingsViewModel> blindNameSettingsViewModelProvider;

    private Provider<BlindPreviewViewModel> blindPreviewViewModelProvider;

    private Provider<BlindSettingsViewModel> blindSettingsViewModelProvider;

    private Provider<BlindTypeSelectionGen1ViewModel> blindTypeSelectionGen1ViewModelProvider;

    private Provider<ConnectViewModel> connectViewModelProvider;

    private Provider<DealerViewModel> dealerViewModelProvider;

    private Provider<EditSceneViewModel> editSceneViewModelProvider;

    private Provider<EditTimerViewModel> editTimerViewModelProvider;

    private Provider<ForgotViewModel> forgotViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LimitAdjustmentViewModel> limitAdjustmentViewModelProvider;

    private Provider<LimitViewModel> limitViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MultiConnectViewModel> multiConnectViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RemoteScreenViewModel> remoteScreenViewModelProvider;

    private Provider<RemoteViewModel> remoteViewModelProvider;

    private Provider<RoomViewModel> roomViewModelProvider;

    private Provider<ScanContinuousViewModelBliss> scanContinuousViewModelBlissProvider;

    private Provider<SceneViewModel> sceneViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<SynchronizeRoomViewModel> synchronizeRoomViewModelProvider;

    private Provider<TiltViewModel> tiltViewModelProvider;

    /**
     * Parent references must be stored before initialize runs, since initialize passes the
     * singletonCImpl and activityRetainedCImpl fields, not the parameters, into every
     * SwitchingProvider; reversing the order would leave those providers holding null.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each interactor factory builds a new interactor on every call; only the repositories,
     * managers and Gson taken from the root are shared, so two view models get distinct
     * interactors backed by the same HomeRepository.
     */
    private DeleteBlindInteractor deleteBlindInteractor() {
      return new DeleteBlindInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor() {
      // Combines the shared home repository, PrefManager and Gson; this interactor is requested by
      // more view models than any other.
      return new SetBlindNotSyncronizedInteractor(singletonCImpl.bindHomeRepositoryProvider.get(), singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.provideGsonProvider.get());
    }

    /**
     * GetRoomsInteractor also receives a freshly built GetRoomSortIndexesInteractor, so every
     * GetRoomsInteractor owns its own sort-index helper.
     */
    private GetRoomsInteractor getRoomsInteractor() {
      return new GetRoomsInteractor(singletonCImpl.bindHomeRepositoryProvider.get(), getRoomSortIndexesInteractor());
    }

    /**
     * Depends only on PrefManager and Gson, with no repository; both are root singletons, so every
     * sort-index helper reads through the same instances.
     */
    private GetRoomSortIndexesInteractor getRoomSortIndexesInteractor() {
      return new GetRoomSortIndexesInteractor(singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.provideGsonProvider.get());
    }

    private CreateRoomInteractor createRoomInteractor() {
      return new CreateRoomInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private AddBlindInteractor addBlindInteractor() {
      return new AddBlindInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private UpdateBlindInteractor updateBlindInteractor() {
      return new UpdateBlindInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private GetExistingBlindInteractor getExistingBlindInteractor() {
      return new GetExistingBlindInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private GetDealerInfoInteractor getDealerInfoInteractor() {
      // Pulls four root singletons: the dealer repository, PrefManager, the dealer theme manager
      // and the user repository.
      return new GetDealerInfoInteractor(singletonCImpl.bindDealerRepositoryProvider.get(), singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.bindDealerThemeManagerProvider.get(), singletonCImpl.bindUserRepositoryProvider.get());
    }

    private LoginInteractor loginInteractor() {
      // Requested by several view models (edit scene, login, scene, splash); each request gets a
      // new LoginInteractor over the same user repository and managers.
      return new LoginInteractor(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.bindDealerThemeManagerProvider.get());
    }

    private SaveSceneInteractor saveSceneInteractor() {
      return new SaveSceneInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private DeleteSceneInteractor deleteSceneInteractor() {
      return new DeleteSceneInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private GetSceneInteractor getSceneInteractor() {
      return new GetSceneInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private UpdateTimerInteractor updateTimerInteractor() {
      return new UpdateTimerInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private GetRoomInteractor getRoomInteractor() {
      return new GetRoomInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private AddTimerInteractor addTimerInteractor() {
      return new AddTimerInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private DeleteTimerInteractor deleteTimerInteractor() {
      return new DeleteTimerInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private ForgotPasswordInteractor forgotPasswordInteractor() {
      return new ForgotPasswordInteractor(singletonCImpl.bindUserRepositoryProvider.get());
    }

    private GetLastLoggedEmailInteractor getLastLoggedEmailInteractor() {
      return new GetLastLoggedEmailInteractor(singletonCImpl.bindPrefManagerProvider.get());
    }

    private GetHomeInteractor getHomeInteractor() {
      // Like GetRoomsInteractor, this takes a new GetRoomSortIndexesInteractor, so home and room
      // listings depend on the same PrefManager and Gson.
      return new GetHomeInteractor(singletonCImpl.bindHomeRepositoryProvider.get(), getRoomSortIndexesInteractor());
    }

    private GetDealerThemeInteractor getDealerThemeInteractor() {
      return new GetDealerThemeInteractor(singletonCImpl.bindDealerThemeManagerProvider.get());
    }

    private SetPendingBlindsNotSyncedInteractor setPendingBlindsNotSyncedInteractor() {
      // Same dependency set as setBlindNotSyncronizedInteractor (repository, prefs, Gson), but it
      // is a different interactor class.
      return new SetPendingBlindsNotSyncedInteractor(singletonCImpl.bindHomeRepositoryProvider.get(), singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.provideGsonProvider.get());
    }

    private GetBlindInteractor getBlindInteractor() {
      return new GetBlindInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private GetUserInteractor getUserInteractor() {
      return new GetUserInteractor(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.bindDealerThemeManagerProvider.get());
    }

    private DeleteUserInteractor deleteUserInteractor() {
      return new DeleteUserInteractor(singletonCImpl.bindUserRepositoryProvider.get());
    }

    private UpdateRoomInteractor updateRoomInteractor() {
      return new UpdateRoomInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private ReorderRoomsInteractor reorderRoomsInteractor() {
      // Uses exactly the PrefManager and Gson singletons that GetRoomSortIndexesInteractor uses,
      // so both go through the same instances.
      return new ReorderRoomsInteractor(singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.provideGsonProvider.get());
    }

    private CreateSceneInteractor createSceneInteractor() {
      return new CreateSceneInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private GetSceneImagesInteractor getSceneImagesInteractor() {
      return new GetSceneImagesInteractor(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private CreateUserInteractor createUserInteractor() {
      // Combines the user repository with PrefManager; used only by the sign-up view model.
      return new CreateUserInteractor(singletonCImpl.bindUserRepositoryProvider.get(), singletonCImpl.bindPrefManagerProvider.get());
    }

    private GetRoomSynchronizeData getRoomSynchronizeData() {
      // The two timer-synchronisation interactors both wrap the shared home repository and are
      // used only by SynchronizeRoomViewModel.
      return new GetRoomSynchronizeData(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    private SynchronizeBlindTimer synchronizeBlindTimer() {
      return new SynchronizeBlindTimer(singletonCImpl.bindHomeRepositoryProvider.get());
    }

    /**
     * Assigns ids 0 to 26 in the alphabetical order of the view-model class names; the same id
     * must map to the same class in the switch of SwitchingProvider.get. None of these providers
     * is wrapped in DoubleCheck, so each get builds a new view model; for example
     * homeViewModelProvider carries id 12, and case 12 returns a new HomeViewModel.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Every provider receives the same three component references; only the trailing id differs.
      this.advancedSettingsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.blindFirmwareUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.blindNameAndRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.blindNameSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.blindPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.blindSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.blindTypeSelectionGen1ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.connectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.dealerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.editSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.editTimerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.forgotViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.limitAdjustmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.limitViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.multiConnectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.remoteScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.remoteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.roomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.scanContinuousViewModelBlissProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.sceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.synchronizeRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.tiltViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
    }

    /**
     * Maps each view model's fully qualified class name to its provider. The raw Provider casts
     * widen types such as Provider<HomeViewModel> to Provider<ViewModel>, which Java generics
     * would otherwise reject. Guava's builder throws IllegalArgumentException on a duplicate key
     * at build, so two entries sharing a name would fail here. A new map is built on every call.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(27).put("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel", ((Provider) advancedSettingsScreenViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel", ((Provider) blindFirmwareUpdateViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel", ((Provider) blindNameAndRoomViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel", ((Provider) blindNameSettingsViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel", ((Provider) blindPreviewViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel", ((Provider) blindSettingsViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel", ((Provider) blindTypeSelectionGen1ViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.main.ConnectViewModel", ((Provider) connectViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel", ((Provider) dealerViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel", ((Provider) editSceneViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel", ((Provider) editTimerViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel", ((Provider) forgotViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.main.HomeViewModel", ((Provider) homeViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel", ((Provider) limitAdjustmentViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.LimitViewModel", ((Provider) limitViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel", ((Provider) loginViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel", ((Provider) multiConnectViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel", ((Provider) remoteScreenViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel", ((Provider) remoteViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.RoomViewModel", ((Provider) roomViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss", ((Provider) scanContinuousViewModelBlissProvider)).put("nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel", ((Provider) sceneViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel", ((Provider) signUpViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.main.SplashViewModel", ((Provider) splashViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel", ((Provider) synchronizeRoomViewModelProvider)).put("nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel", ((Provider) tiltViewModelProvider)).build();
    }

    /**
     * Empty because no view model here is registered for assisted creation, so any lookup in this
     * map finds nothing.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * MultiConnectViewModel gets its onboarding manager by member injection after its constructor
     * returns, so that field is still unset while the constructor runs.
     */
    private MultiConnectViewModel injectMultiConnectViewModel(MultiConnectViewModel instance) {
      MultiConnectViewModel_MembersInjector.injectOnboardingManager(instance, singletonCImpl.bindOnboardingManagerProvider.get());
      return instance;
    }

    /**
     * One class serves all 27 view-model bindings; the id chosen in initialize decides which
     * branch get runs.
     */
    private static final class SwitchingProvider<T extends Object> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it must match the generic type the provider was assigned to,
       * because get casts unchecked to T.
       */
      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new instance on every call; interactor arguments are also created per call, while
       * managers and repositories come from the root's memoized providers.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreenViewModel 
          // Reads savedStateHandle from the owning view-model component, so this view model sees
          // the state of the component that created it.
          return (T) new AdvancedSettingsScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.deleteBlindInteractor(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 1: // nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateViewModel 
          return (T) new BlindFirmwareUpdateViewModel(singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.setBlindNotSyncronizedInteractor(), singletonCImpl.bindFileManagerProvider.get());

          case 2: // nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomViewModel 
          // Takes eight arguments, six of them new interactors created in argument order for this
          // one instance.
          return (T) new BlindNameAndRoomViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.setBlindNotSyncronizedInteractor(), viewModelCImpl.getRoomsInteractor(), viewModelCImpl.createRoomInteractor(), viewModelCImpl.addBlindInteractor(), viewModelCImpl.updateBlindInteractor(), viewModelCImpl.getExistingBlindInteractor());

          case 3: // nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindNameSettingsViewModel 
          return (T) new BlindNameSettingsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getRoomsInteractor(), viewModelCImpl.updateBlindInteractor());

          case 4: // nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewViewModel 
          // Needs only the saved state, like case 6; no root singleton is touched when these two
          // are built.
          return (T) new BlindPreviewViewModel(viewModelCImpl.savedStateHandle);

          case 5: // nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel 
          return (T) new BlindSettingsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.updateBlindInteractor());

          case 6: // nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ViewModel 
          return (T) new BlindTypeSelectionGen1ViewModel(viewModelCImpl.savedStateHandle);

          case 7: // nl.rendalio.bliss.presentation.ui.main.ConnectViewModel 
          return (T) new ConnectViewModel(singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 8: // nl.rendalio.bliss.presentation.ui.onboarding.DealerViewModel 
          return (T) new DealerViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.getDealerInfoInteractor(), singletonCImpl.bindPrefManagerProvider.get());

          case 9: // nl.rendalio.bliss.presentation.ui.settings.EditSceneViewModel 
          return (T) new EditSceneViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.loginInteractor(), viewModelCImpl.saveSceneInteractor(), viewModelCImpl.deleteSceneInteractor(), viewModelCImpl.getSceneInteractor(), viewModelCImpl.updateTimerInteractor());

          case 10: // nl.rendalio.bliss.presentation.ui.settings.timers.EditTimerViewModel 
          return (T) new EditTimerViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.getRoomInteractor(), viewModelCImpl.addTimerInteractor(), viewModelCImpl.updateTimerInteractor(), viewModelCImpl.deleteTimerInteractor());

          case 11: // nl.rendalio.bliss.presentation.ui.onboarding.ForgotViewModel 
          return (T) new ForgotViewModel(viewModelCImpl.forgotPasswordInteractor(), viewModelCImpl.getLastLoggedEmailInteractor());

          case 12: // nl.rendalio.bliss.presentation.ui.main.HomeViewModel 
          // Mixes new interactors with the shared onboarding manager from the root.
          return (T) new HomeViewModel(viewModelCImpl.getHomeInteractor(), viewModelCImpl.getDealerThemeInteractor(), singletonCImpl.bindOnboardingManagerProvider.get(), viewModelCImpl.setPendingBlindsNotSyncedInteractor());

          case 13: // nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentViewModel 
          return (T) new LimitAdjustmentViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 14: // nl.rendalio.bliss.presentation.ui.settings.blinds.LimitViewModel 
          return (T) new LimitViewModel(singletonCImpl.bindTrackingManagerProvider.get(), singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.getBlindInteractor(), viewModelCImpl.updateBlindInteractor(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 15: // nl.rendalio.bliss.presentation.ui.onboarding.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.loginInteractor(), singletonCImpl.bindPrefManagerProvider.get());

          case 16: // nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel 
          // Unlike the other cases, this one builds through the class's factory and then passes
          // the object to injectMultiConnectViewModel to set the onboarding manager before
          // returning it.
          return (T) viewModelCImpl.injectMultiConnectViewModel(MultiConnectViewModel_Factory.newInstance(singletonCImpl.bindTrackingManagerProvider.get(), singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.getRoomsInteractor(), viewModelCImpl.updateBlindInteractor(), singletonCImpl.bindHomeRepositoryProvider.get(), viewModelCImpl.setBlindNotSyncronizedInteractor()));

          case 17: // nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel 
          // LogoutInteractor comes from the root component's factory, the same one
          // TokenAuthenticator uses, rather than from a view-model-level method.
          return (T) new ProfileViewModel(singletonCImpl.bindPrefManagerProvider.get(), viewModelCImpl.getUserInteractor(), singletonCImpl.logoutInteractor(), viewModelCImpl.forgotPasswordInteractor(), singletonCImpl.bindTrackingManagerProvider.get(), singletonCImpl.bindTranslationManagerProvider.get(), viewModelCImpl.deleteUserInteractor());

          case 18: // nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.RemoteScreenViewModel 
          return (T) new RemoteScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 19: // nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewModel 
          return (T) new RemoteViewModel(singletonCImpl.bindTrackingManagerProvider.get(), singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.getBlindInteractor(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 20: // nl.rendalio.bliss.presentation.ui.settings.RoomViewModel 
          // Requests eight interactors, all built fresh for this RoomViewModel.
          return (T) new RoomViewModel(viewModelCImpl.getHomeInteractor(), viewModelCImpl.getRoomInteractor(), viewModelCImpl.updateRoomInteractor(), viewModelCImpl.getBlindInteractor(), viewModelCImpl.updateBlindInteractor(), viewModelCImpl.deleteBlindInteractor(), viewModelCImpl.createRoomInteractor(), viewModelCImpl.reorderRoomsInteractor());

          case 21: // nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss 
          return (T) new ScanContinuousViewModelBliss(singletonCImpl.bindTrackingManagerProvider.get(), singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.getRoomsInteractor());

          case 22: // nl.rendalio.bliss.presentation.ui.scenes.SceneViewModel 
          return (T) new SceneViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.createSceneInteractor(), viewModelCImpl.loginInteractor(), viewModelCImpl.getSceneImagesInteractor());

          case 23: // nl.rendalio.bliss.presentation.ui.onboarding.SignUpViewModel 
          return (T) new SignUpViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.createUserInteractor(), singletonCImpl.bindPrefManagerProvider.get(), singletonCImpl.bindOnboardingManagerProvider.get());

          case 24: // nl.rendalio.bliss.presentation.ui.main.SplashViewModel 
          return (T) new SplashViewModel(singletonCImpl.bindTrackingManagerProvider.get(), viewModelCImpl.loginInteractor(), singletonCImpl.bindPrefManagerProvider.get(), viewModelCImpl.getUserInteractor());

          case 25: // nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomViewModel 
          return (T) new SynchronizeRoomViewModel(singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.getRoomSynchronizeData(), viewModelCImpl.synchronizeBlindTimer(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          case 26: // nl.rendalio.bliss.presentation.ui.settings.blinds.TiltViewModel 
          return (T) new TiltViewModel(singletonCImpl.provideScanManagerProvider.get(), singletonCImpl.provideConnectionManagerProvider.get(), viewModelCImpl.getBlindInteractor(), viewModelCImpl.updateBlindInteractor(), viewModelCImpl.setBlindNotSyncronizedInteractor());

          // Reached only if an id outside 0 to 26 was passed to the constructor; the
          // AssertionError carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One per activity; it supplies the view-model factory plumbing, member-injects BaseActivity
   * subclasses and creates fragment and view child builders.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      // Delegates to the private injector so the public override stays a thin entry point.
      injectBaseActivity2(baseActivity);
    }

    /**
     * Pairs the set of known view-model keys with a new ViewModelCBuilder; the key set marks which
     * classes this graph can build, and the builder creates a fresh ViewModelCImpl for each view
     * model made.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Must list the same 27 class names used as keys in getHiltViewModelMap; ImmutableSet.of
      // quietly drops duplicates, so a repeated entry would not raise an error here.
      return ImmutableSet.<String>of(AdvancedSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlindFirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlindNameAndRoomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlindNameSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlindPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlindSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BlindTypeSelectionGen1ViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConnectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DealerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditTimerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ForgotViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LimitAdjustmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LimitViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiConnectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RemoteScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RemoteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScanContinuousViewModelBliss_HiltModules_KeyModule_ProvideFactory.provide(), SceneViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SynchronizeRoomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TiltViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // New builder per call; no view-model component is cached at activity level.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component down so fragments reuse its view-model factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Built only at activity level and new on every call, over the root's app-config repository.
     */
    private GetAppConfigInteractor getAppConfigInteractor() {
      return new GetAppConfigInteractor(singletonCImpl.bindAppConfigRepositoryProvider.get());
    }

    /**
     * Sets five members in order; four are root singletons (prefs, translation, auth and
     * app-config managers) and the last is a new GetAppConfigInteractor for each injected
     * activity.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectPrefMan(instance, singletonCImpl.bindPrefManagerProvider.get());
      BaseActivity_MembersInjector.injectTranslationManager(instance, singletonCImpl.bindTranslationManagerProvider.get());
      BaseActivity_MembersInjector.injectAuthManager(instance, singletonCImpl.bindAuthManagerProvider.get());
      BaseActivity_MembersInjector.injectAppConfigManager(instance, singletonCImpl.bindAppConfigsManagerProvider.get());
      BaseActivity_MembersInjector.injectGetAppConfigInteractor(instance, getAppConfigInteractor());
      return instance;
    }
  }

  /**
   * Fragment component that adds no bindings; it delegates view-model creation to its activity and
   * builds child view components.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Returns the activity's factory, so fragments get the same key set as their host activity
      // and a fresh ViewModelCBuilder.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Hands all four component references to the child, including this fragment component.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Holds only the root reference; it offers no injection methods of its own.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Component that outlives individual activity instances and owns one memoized
   * ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Called after singletonCImpl is stored, because initialize reads that field when building
      // its SwitchingProvider.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the first result, so every call to getActivityRetainedLifecycle on this
      // component returns the same lifecycle object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through case 0; later calls return the cached one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-branch provider; id 0 is the only valid value.
     */
    private static final class SwitchingProvider<T extends Object> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates creation of the lifecycle object to Hilt's lifecycle module factory.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 raises an AssertionError naming that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root of the graph. Most bindings come in pairs: a raw SwitchingProvider that builds the
   * implementation, and a DoubleCheck wrapper exposed under the interface type. Consumers read
   * only the wrapper, so each implementation is built once per root component.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final RestModule restModule;

    private final BluetoothModule bluetoothModule;

    /**
     * Passed into every root SwitchingProvider so the switch branches can read modules and other
     * providers.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Unscoped; calling it directly would build a new PrefManagerImpl each time, which is why
     * consumers use bindPrefManagerProvider.
     */
    private Provider<PrefManagerImpl> prefManagerImplProvider;

    /**
     * Scoped PrefManager read by most other root bindings and by many interactors.
     */
    private Provider<PrefManager> bindPrefManagerProvider;

    private Provider<TranslationManager> translationManagerProvider;

    private Provider<ITranslationManager> bindTranslationManagerProvider;

    private Provider<AppConfigManagerImpl> appConfigManagerImplProvider;

    private Provider<AppConfigManager> bindAppConfigsManagerProvider;

    private Provider<AuthorizationManagerImpl> authorizationManagerImplProvider;

    private Provider<AuthManager> bindAuthManagerProvider;

    /**
     * Memoized Gson shared by interactors, the dealer theme manager and the Retrofit converter.
     */
    private Provider<Gson> provideGsonProvider;

    private Provider<DealerThemeManagerImpl> dealerThemeManagerImplProvider;

    private Provider<DealerThemeManager> bindDealerThemeManagerProvider;

    /**
     * Memoized client; building it also builds a TokenAuthenticator and a separate
     * TranslationManager.
     */
    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<Converter.Factory> provideGsonConverterProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<Api> provideApiProvider;

    private Provider<RestAppConfigRepository> restAppConfigRepositoryProvider;

    private Provider<AppConfigRepository> bindAppConfigRepositoryProvider;

    private Provider<ConnectionManager> provideConnectionManagerProvider;

    private Provider<RestHomeRepository> restHomeRepositoryProvider;

    private Provider<HomeRepository> bindHomeRepositoryProvider;

    private Provider<ScanManager> provideScanManagerProvider;

    private Provider<FileManagerImpl> fileManagerImplProvider;

    private Provider<FileManager> bindFileManagerProvider;

    private Provider<TrackingManagerImpl> trackingManagerImplProvider;

    private Provider<TrackingManager> bindTrackingManagerProvider;

    private Provider<RestDealerRepository> restDealerRepositoryProvider;

    private Provider<DealerRepository> bindDealerRepositoryProvider;

    private Provider<RestUserRepository> restUserRepositoryProvider;

    private Provider<UserRepository> bindUserRepositoryProvider;

    private Provider<OnboardingManagerImpl> onboardingManagerImplProvider;

    private Provider<OnboardingManager> bindOnboardingManagerProvider;

    /**
     * Stores the three modules and only then calls initialize; no object behind the providers is
     * created here.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        RestModule restModuleParam, BluetoothModule bluetoothModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.restModule = restModuleParam;
      this.bluetoothModule = bluetoothModuleParam;
      initialize(applicationContextModuleParam, restModuleParam, bluetoothModuleParam);

    }

    /**
     * Wires providers without building anything, so the order of assignments does not need to
     * follow dependency order; a branch such as case 0 reads bindPrefManagerProvider only when its
     * get runs, by which point every field is set. Ids do not follow assignment order either:
     * TranslationManager is id 0 but is assigned after PrefManagerImpl, id 1.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final RestModule restModuleParam, final BluetoothModule bluetoothModuleParam) {
      this.prefManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 1);
      // First get on this wrapper calls id 1, which creates PrefManagerImpl from the application
      // context; DoubleCheck caches it and returns the same object on every later call.
      this.bindPrefManagerProvider = DoubleCheck.provider((Provider) prefManagerImplProvider);
      this.translationManagerProvider = new SwitchingProvider<>(singletonCImpl, 0);
      this.bindTranslationManagerProvider = DoubleCheck.provider((Provider) translationManagerProvider);
      this.appConfigManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 2);
      this.bindAppConfigsManagerProvider = DoubleCheck.provider((Provider) appConfigManagerImplProvider);
      this.authorizationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
      this.bindAuthManagerProvider = DoubleCheck.provider((Provider) authorizationManagerImplProvider);
      // Gson, HTTP client, converter, Retrofit, Api and the Bluetooth managers wrap their
      // SwitchingProvider directly, with no separate implementation-typed provider.
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 9));
      this.dealerThemeManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 8);
      this.bindDealerThemeManagerProvider = DoubleCheck.provider((Provider) dealerThemeManagerImplProvider);
      // The network chain resolves lazily: the first Api get builds Retrofit (id 6), which builds
      // this client (id 7) and the converter (id 10), which in turn builds Gson (id 9); each is
      // built once and cached.
      this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 7));
      this.provideGsonConverterProvider = DoubleCheck.provider(new SwitchingProvider<Converter.Factory>(singletonCImpl, 10));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 6));
      this.provideApiProvider = DoubleCheck.provider(new SwitchingProvider<Api>(singletonCImpl, 5));
      this.restAppConfigRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 4);
      this.bindAppConfigRepositoryProvider = DoubleCheck.provider((Provider) restAppConfigRepositoryProvider);
      // ConnectionManager is a single instance for the whole app, shared by every view model that
      // controls a blind.
      this.provideConnectionManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionManager>(singletonCImpl, 11));
      this.restHomeRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 12);
      // All home-related interactors resolve through this wrapper, so they share one
      // RestHomeRepository and through it one Api.
      this.bindHomeRepositoryProvider = DoubleCheck.provider((Provider) restHomeRepositoryProvider);
      this.provideScanManagerProvider = DoubleCheck.provider(new SwitchingProvider<ScanManager>(singletonCImpl, 13));
      this.fileManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 14);
      this.bindFileManagerProvider = DoubleCheck.provider((Provider) fileManagerImplProvider);
      this.trackingManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      this.bindTrackingManagerProvider = DoubleCheck.provider((Provider) trackingManagerImplProvider);
      this.restDealerRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 16);
      this.bindDealerRepositoryProvider = DoubleCheck.provider((Provider) restDealerRepositoryProvider);
      this.restUserRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 17);
      this.bindUserRepositoryProvider = DoubleCheck.provider((Provider) restUserRepositoryProvider);
      this.onboardingManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 18);
      this.bindOnboardingManagerProvider = DoubleCheck.provider((Provider) onboardingManagerImplProvider);
    }

    @Override
    public void injectApp(App app) {
      // Delegates to the private injector that sets the App's members.
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no binding contributes a value for this flag.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // New retained-component builder per call; the root does not cache retained components.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // New service builder per call.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets the translation manager on the initializer after construction, reusing the root's
     * scoped TranslationManager.
     */
    private AppInitializerImpl injectAppInitializerImpl(AppInitializerImpl instance) {
      AppInitializerImpl_MembersInjector.injectTranslationManager(instance, bindTranslationManagerProvider.get());
      return instance;
    }

    private AppInitializerImpl appInitializerImpl() {
      // Unscoped: every call builds and injects a new AppInitializerImpl.
      return injectAppInitializerImpl(AppInitializerImpl_Factory.newInstance());
    }

    /**
     * Unscoped and built per call from the dealer theme manager, auth manager and PrefManager;
     * used by TokenAuthenticator and by ProfileViewModel.
     */
    private LogoutInteractor logoutInteractor() {
      return new LogoutInteractor(bindDealerThemeManagerProvider.get(), bindAuthManagerProvider.get(), bindPrefManagerProvider.get());
    }

    private TokenAuthenticator tokenAuthenticator() {
      // Created only when the HTTP client is first built, so the memoized client keeps a single
      // authenticator; the base URL comes from restModule.
      return new TokenAuthenticator(bindAuthManagerProvider.get(), RestModule_ProvideBaseUrlStringFactory.provideBaseUrlString(restModule), logoutInteractor());
    }

    /**
     * Builds a TranslationManager separate from the one held by bindTranslationManagerProvider;
     * the HTTP client receives this separate instance.
     */
    private TranslationManager translationManager() {
      return new TranslationManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindPrefManagerProvider.get());
    }

    /**
     * Sets the initializer first and the app-config manager second; the initializer is new and the
     * manager is the shared singleton.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectInitializer(instance, appInitializerImpl());
      App_MembersInjector.injectAppConfigManager(instance, bindAppConfigsManagerProvider.get());
      return instance;
    }

    /**
     * Builds root objects by id 0 to 18; caching is done by the DoubleCheck wrappers in
     * initialize, not here.
     */
    private static final class SwitchingProvider<T extends Object> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // nl.rendalio.bliss.storage.TranslationManager 
          // Reading bindPrefManagerProvider here means the first TranslationManager request also
          // creates PrefManagerImpl through id 1.
          return (T) new TranslationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindPrefManagerProvider.get());

          case 1: // nl.rendalio.bliss.storage.PrefManagerImpl 
          // Depends only on the application context, which makes it the base that most other root
          // objects rely on.
          return (T) new PrefManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // nl.rendalio.bliss.storage.AppConfigManagerImpl 
          return (T) new AppConfigManagerImpl(singletonCImpl.bindPrefManagerProvider.get());

          case 3: // nl.rendalio.bliss.storage.AuthorizationManagerImpl 
          return (T) new AuthorizationManagerImpl(singletonCImpl.bindPrefManagerProvider.get());

          case 4: // nl.rendalio.bliss.network.RestAppConfigRepository 
          // Asking for this repository triggers the whole Api, Retrofit, client and Gson chain if
          // it has not been built yet.
          return (T) new RestAppConfigRepository(singletonCImpl.provideApiProvider.get());

          case 5: // nl.rendalio.bliss.network.Api 
          return (T) RestModule_ProvideApiFactory.provideApi(singletonCImpl.restModule, singletonCImpl.provideRetrofitProvider.get());

          case 6: // retrofit2.Retrofit 
          // The base URL string is taken from restModule each time this branch runs, but it runs
          // once because Retrofit is memoized.
          return (T) RestModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.restModule, singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideGsonConverterProvider.get(), RestModule_ProvideBaseUrlStringFactory.provideBaseUrlString(singletonCImpl.restModule));

          case 7: // okhttp3.OkHttpClient 
          // The client and its TokenAuthenticator get the same scoped AuthManager, while the
          // translation manager here is built per call.
          return (T) RestModule_ProvideHttpClientFactory.provideHttpClient(singletonCImpl.restModule, singletonCImpl.bindAuthManagerProvider.get(), singletonCImpl.tokenAuthenticator(), singletonCImpl.translationManager());

          case 8: // nl.rendalio.bliss.storage.DealerThemeManagerImpl 
          return (T) new DealerThemeManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get(), singletonCImpl.bindPrefManagerProvider.get());

          case 9: // com.google.gson.Gson 
          // Combines a type adapter factory and a date deserializer from restModule into one Gson;
          // both helpers are built only when this branch runs.
          return (T) RestModule_ProvideGsonFactory.provideGson(singletonCImpl.restModule, RestModule_ProvideTypeFactoryFactory.provideTypeFactory(singletonCImpl.restModule), RestModule_ProvideDateDeserializerFactory.provideDateDeserializer(singletonCImpl.restModule));

          case 10: // retrofit2.Converter.Factory 
          return (T) RestModule_ProvideGsonConverterFactory.provideGsonConverter(singletonCImpl.restModule, singletonCImpl.provideGsonProvider.get());

          case 11: // nl.rendalio.bluetooth.connection.ConnectionManager 
          // Both Bluetooth managers come from bluetoothModule with the application context, never
          // an activity context.
          return (T) BluetoothModule_ProvideConnectionManagerFactory.provideConnectionManager(singletonCImpl.bluetoothModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // nl.rendalio.bliss.network.RestHomeRepository 
          return (T) new RestHomeRepository(singletonCImpl.provideApiProvider.get());

          case 13: // nl.rendalio.bluetooth.scan.ScanManager 
          return (T) BluetoothModule_ProvideScanManagerFactory.provideScanManager(singletonCImpl.bluetoothModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // nl.rendalio.bliss.storage.FileManagerImpl 
          return (T) new FileManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // nl.rendalio.bliss.storage.TrackingManagerImpl 
          return (T) new TrackingManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindPrefManagerProvider.get());

          case 16: // nl.rendalio.bliss.network.RestDealerRepository 
          return (T) new RestDealerRepository(singletonCImpl.provideApiProvider.get());

          case 17: // nl.rendalio.bliss.network.RestUserRepository 
          // The user repository alone also takes the AuthManager besides the Api.
          return (T) new RestUserRepository(singletonCImpl.provideApiProvider.get(), singletonCImpl.bindAuthManagerProvider.get());

          case 18: // nl.rendalio.bliss.storage.OnboardingManagerImpl 
          return (T) new OnboardingManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindPrefManagerProvider.get());

          // Raised only for an id outside 0 to 18; the AssertionError reports the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
