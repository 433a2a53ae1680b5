/*
 * Inflates the new-timer layout and keeps typed references to its CoordinatorLayout root and its
 * children. These are a nested binding for an included overlay, a content container, three
 * buttons, a toolbar and seven day toggle buttons. Each inflate overload inflates the layout and
 * hands the root to bind. bind looks up every child by id in a fixed order, binds the overlay
 * through OverlayTimerDoneBinding, and only then builds the instance through the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming the first
 * missing id.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import nl.rendalio.bliss.presentation.R;

public final class ActivityTimerNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding of the included overlay, not its root view, so the overlay's children are
   * reached through this field's own members.
   */
  @NonNull
  public final OverlayTimerDoneBinding newTimerApplyOverlay;

  @NonNull
  public final LinearLayout newTimerContentLl;

  @NonNull
  public final MaterialButton newTimerDeleteBtn;

  @NonNull
  public final MaterialButton newTimerDoneBtn;

  /**
   * Each of the seven day toggles has its own field and lookup; no array or list groups them here.
   */
  @NonNull
  public final AppCompatToggleButton newTimerFriTb;

  @NonNull
  public final AppCompatToggleButton newTimerMonTb;

  @NonNull
  public final AppCompatToggleButton newTimerSatTb;

  @NonNull
  public final AppCompatToggleButton newTimerSunTb;

  @NonNull
  public final MaterialToolbar newTimerTb;

  @NonNull
  public final AppCompatToggleButton newTimerThuTb;

  @NonNull
  public final AppCompatToggleButton newTimerTueTb;

  @NonNull
  public final AppCompatToggleButton newTimerWedTb;

  @NonNull
  public final MaterialButton newTimerWhenBtn;

  /**
   * Called only from bind, with the overlay already wrapped in its own binding.
   */
  private ActivityTimerNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull OverlayTimerDoneBinding newTimerApplyOverlay,
      @NonNull LinearLayout newTimerContentLl, @NonNull MaterialButton newTimerDeleteBtn,
      @NonNull MaterialButton newTimerDoneBtn, @NonNull AppCompatToggleButton newTimerFriTb,
      @NonNull AppCompatToggleButton newTimerMonTb, @NonNull AppCompatToggleButton newTimerSatTb,
      @NonNull AppCompatToggleButton newTimerSunTb, @NonNull MaterialToolbar newTimerTb,
      @NonNull AppCompatToggleButton newTimerThuTb, @NonNull AppCompatToggleButton newTimerTueTb,
      @NonNull AppCompatToggleButton newTimerWedTb, @NonNull MaterialButton newTimerWhenBtn) {
    this.rootView = rootView;
    this.newTimerApplyOverlay = newTimerApplyOverlay;
    this.newTimerContentLl = newTimerContentLl;
    this.newTimerDeleteBtn = newTimerDeleteBtn;
    this.newTimerDoneBtn = newTimerDoneBtn;
    this.newTimerFriTb = newTimerFriTb;
    this.newTimerMonTb = newTimerMonTb;
    this.newTimerSatTb = newTimerSatTb;
    this.newTimerSunTb = newTimerSunTb;
    this.newTimerTb = newTimerTb;
    this.newTimerThuTb = newTimerThuTb;
    this.newTimerTueTb = newTimerTueTb;
    this.newTimerWedTb = newTimerWedTb;
    this.newTimerWhenBtn = newTimerWhenBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated on its own and its XML layout
    // parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters while attaching is left to the check below.
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_timer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerNewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is set before every lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.newTimerApplyOverlay;
      View newTimerApplyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (newTimerApplyOverlay == null) {
        break missingId;
      }
      // The overlay's binding is created as soon as its view is found, before the twelve remaining
      // lookups. The constructor receives this binding in place of the raw view.
      OverlayTimerDoneBinding binding_newTimerApplyOverlay = OverlayTimerDoneBinding.bind(newTimerApplyOverlay);

      id = R.id.newTimerContentLl;
      LinearLayout newTimerContentLl = ViewBindings.findChildViewById(rootView, id);
      if (newTimerContentLl == null) {
        break missingId;
      }

      id = R.id.newTimerDeleteBtn;
      MaterialButton newTimerDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (newTimerDeleteBtn == null) {
        break missingId;
      }

      id = R.id.newTimerDoneBtn;
      MaterialButton newTimerDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (newTimerDoneBtn == null) {
        break missingId;
      }

      id = R.id.newTimerFriTb;
      AppCompatToggleButton newTimerFriTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerFriTb == null) {
        break missingId;
      }

      id = R.id.newTimerMonTb;
      AppCompatToggleButton newTimerMonTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerMonTb == null) {
        break missingId;
      }

      id = R.id.newTimerSatTb;
      AppCompatToggleButton newTimerSatTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerSatTb == null) {
        break missingId;
      }

      id = R.id.newTimerSunTb;
      AppCompatToggleButton newTimerSunTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerSunTb == null) {
        break missingId;
      }

      id = R.id.newTimerTb;
      MaterialToolbar newTimerTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerTb == null) {
        break missingId;
      }

      id = R.id.newTimerThuTb;
      AppCompatToggleButton newTimerThuTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerThuTb == null) {
        break missingId;
      }

      id = R.id.newTimerTueTb;
      AppCompatToggleButton newTimerTueTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerTueTb == null) {
        break missingId;
      }

      id = R.id.newTimerWedTb;
      AppCompatToggleButton newTimerWedTb = ViewBindings.findChildViewById(rootView, id);
      if (newTimerWedTb == null) {
        break missingId;
      }

      id = R.id.newTimerWhenBtn;
      MaterialButton newTimerWhenBtn = ViewBindings.findChildViewById(rootView, id);
      if (newTimerWhenBtn == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes last, after all thirteen lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ActivityTimerNewBinding((CoordinatorLayout) rootView, binding_newTimerApplyOverlay,
          newTimerContentLl, newTimerDeleteBtn, newTimerDoneBtn, newTimerFriTb, newTimerMonTb,
          newTimerSatTb, newTimerSunTb, newTimerTb, newTimerThuTb, newTimerTueTb, newTimerWedTb,
          newTimerWhenBtn);
    }
    // For example, if only newTimerWhenBtn is missing, the twelve earlier lookups pass, the last
    // one breaks with id set to R.id.newTimerWhenBtn, and that id's resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
