/*
 * Turns the activity_scene_timers layout into typed references under a CoordinatorLayout root: a
 * floating add button, a card, a LinearLayout and three text views. inflate builds the tree, adds
 * it to parent only when asked, and hands it to bind. bind resolves each child by id in field
 * order and constructs the binding only when all seven are found. Otherwise it throws, naming the
 * first id that could not be found. The binding holds no other state, and its fields never change
 * after construction.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySceneTimersBinding implements ViewBinding {
  /**
   * The root must be a CoordinatorLayout, because bind casts the view passed to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton sceneTimersAddFab;

  @NonNull
  public final MaterialCardView sceneTimersBox;

  @NonNull
  public final MaterialTextView sceneTimersInstructionsTv;

  @NonNull
  public final LinearLayout sceneTimersLl;

  @NonNull
  public final MaterialToolbar sceneTimersTb;

  @NonNull
  public final MaterialTextView sceneTimersTitleTv;

  @NonNull
  public final MaterialTextView sceneTimersTv;

  private ActivitySceneTimersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton sceneTimersAddFab, @NonNull MaterialCardView sceneTimersBox,
      @NonNull MaterialTextView sceneTimersInstructionsTv, @NonNull LinearLayout sceneTimersLl,
      @NonNull MaterialToolbar sceneTimersTb, @NonNull MaterialTextView sceneTimersTitleTv,
      @NonNull MaterialTextView sceneTimersTv) {
    this.rootView = rootView;
    this.sceneTimersAddFab = sceneTimersAddFab;
    this.sceneTimersBox = sceneTimersBox;
    this.sceneTimersInstructionsTv = sceneTimersInstructionsTv;
    this.sceneTimersLl = sceneTimersLl;
    this.sceneTimersTb = sceneTimersTb;
    this.sceneTimersTitleTv = sceneTimersTitleTv;
    this.sceneTimersTv = sceneTimersTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneTimersBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root while still letting a
    // non-null parent supply layout params. Attaching happens only afterwards, and only when
    // requested. A null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_scene_timers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneTimersBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    // Every branch below either breaks out of this block or reaches the return. Code after the
    // block therefore runs only when a lookup came back null.
    missingId: {
      id = R.id.sceneTimersAddFab;
      FloatingActionButton sceneTimersAddFab = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersAddFab == null) {
        break missingId;
      }

      id = R.id.sceneTimersBox;
      MaterialCardView sceneTimersBox = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersBox == null) {
        break missingId;
      }

      id = R.id.sceneTimersInstructionsTv;
      MaterialTextView sceneTimersInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersInstructionsTv == null) {
        break missingId;
      }

      // findChildViewById returns its generic type, so the cast to LinearLayout happens at this
      // assignment. A view with this id but of another type throws ClassCastException here instead
      // of taking the missing-id path.
      id = R.id.sceneTimersLl;
      LinearLayout sceneTimersLl = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersLl == null) {
        break missingId;
      }

      id = R.id.sceneTimersTb;
      MaterialToolbar sceneTimersTb = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersTb == null) {
        break missingId;
      }

      id = R.id.sceneTimersTitleTv;
      MaterialTextView sceneTimersTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersTitleTv == null) {
        break missingId;
      }

      id = R.id.sceneTimersTv;
      MaterialTextView sceneTimersTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneTimersTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded. The cast of the root to CoordinatorLayout
      // throws ClassCastException if the layout's top element is of another type.
      return new ActivitySceneTimersBinding((CoordinatorLayout) rootView, sceneTimersAddFab,
          sceneTimersBox, sceneTimersInstructionsTv, sceneTimersLl, sceneTimersTb,
          sceneTimersTitleTv, sceneTimersTv);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
