/*
 * Turns the activity_scene_theme layout into typed references: three text views, a toolbar and a
 * RecyclerView under a CoordinatorLayout root. inflate builds and optionally attaches the tree.
 * bind then resolves each child by id and either returns a binding or throws with the name of the
 * first id it could not find. The fields are final and are set only by the private constructor.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySceneThemeBinding implements ViewBinding {
  /**
   * bind casts the root view to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView addSceneInstructionsTv;

  @NonNull
  public final MaterialToolbar addSceneTb;

  @NonNull
  public final MaterialTextView addSceneThemesTv;

  @NonNull
  public final MaterialTextView addSceneTitleTv;

  @NonNull
  public final RecyclerView sceneImagesRv;

  private ActivitySceneThemeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView addSceneInstructionsTv, @NonNull MaterialToolbar addSceneTb,
      @NonNull MaterialTextView addSceneThemesTv, @NonNull MaterialTextView addSceneTitleTv,
      @NonNull RecyclerView sceneImagesRv) {
    this.rootView = rootView;
    this.addSceneInstructionsTv = addSceneInstructionsTv;
    this.addSceneTb = addSceneTb;
    this.addSceneThemesTv = addSceneThemesTv;
    this.addSceneTitleTv = addSceneTitleTv;
    this.sceneImagesRv = sceneImagesRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is neither attached nor given layout params from a parent. The caller adds
    // getRoot to the window or a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back. With
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    // Lookups run in field order. If several views are absent, only the first in this order is
    // reported, starting with addSceneInstructionsTv.
    missingId: {
      id = R.id.addSceneInstructionsTv;
      MaterialTextView addSceneInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (addSceneInstructionsTv == null) {
        break missingId;
      }

      id = R.id.addSceneTb;
      MaterialToolbar addSceneTb = ViewBindings.findChildViewById(rootView, id);
      if (addSceneTb == null) {
        break missingId;
      }

      id = R.id.addSceneThemesTv;
      MaterialTextView addSceneThemesTv = ViewBindings.findChildViewById(rootView, id);
      if (addSceneThemesTv == null) {
        break missingId;
      }

      id = R.id.addSceneTitleTv;
      MaterialTextView addSceneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (addSceneTitleTv == null) {
        break missingId;
      }

      id = R.id.sceneImagesRv;
      RecyclerView sceneImagesRv = ViewBindings.findChildViewById(rootView, id);
      if (sceneImagesRv == null) {
        break missingId;
      }

      // All five children exist at this point. A root that is not a CoordinatorLayout fails the
      // cast here with ClassCastException.
      return new ActivitySceneThemeBinding((CoordinatorLayout) rootView, addSceneInstructionsTv,
          addSceneTb, addSceneThemesTv, addSceneTitleTv, sceneImagesRv);
    }
    // The numeric id is turned into its resource name so the exception points to the missing entry
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
