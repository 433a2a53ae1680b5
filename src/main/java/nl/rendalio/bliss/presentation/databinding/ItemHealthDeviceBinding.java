/*
 * Binds the item_health_device layout, whose ConstraintLayout root holds a battery text, an image
 * and a name text. inflate builds the view tree and hands its root to bind. bind finds the three
 * children by id and returns a new instance in which healthBlindRootCl and rootView are the same
 * object. Lookups run in field order, and the first id that is absent ends the search with a
 * NullPointerException.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemHealthDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView healthBlindBatTv;

  @NonNull
  public final ImageView healthBlindIv;

  @NonNull
  public final MaterialTextView healthBlindNameTv;

  @NonNull
  public final ConstraintLayout healthBlindRootCl;

  private ItemHealthDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView healthBlindBatTv, @NonNull ImageView healthBlindIv,
      @NonNull MaterialTextView healthBlindNameTv, @NonNull ConstraintLayout healthBlindRootCl) {
    this.rootView = rootView;
    this.healthBlindBatTv = healthBlindBatTv;
    this.healthBlindIv = healthBlindIv;
    this.healthBlindNameTv = healthBlindNameTv;
    this.healthBlindRootCl = healthBlindRootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_health_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first absent view. For
    // example, if healthBlindIv is absent, the battery text is still found, id equals
    // R.id.healthBlindIv, and the message ends in id/healthBlindIv.
    missingId: {
      id = R.id.healthBlindBatTv;
      MaterialTextView healthBlindBatTv = ViewBindings.findChildViewById(rootView, id);
      if (healthBlindBatTv == null) {
        break missingId;
      }

      id = R.id.healthBlindIv;
      ImageView healthBlindIv = ViewBindings.findChildViewById(rootView, id);
      if (healthBlindIv == null) {
        break missingId;
      }

      id = R.id.healthBlindNameTv;
      MaterialTextView healthBlindNameTv = ViewBindings.findChildViewById(rootView, id);
      if (healthBlindNameTv == null) {
        break missingId;
      }

      // The root layout itself carries the healthBlindRootCl id
      ConstraintLayout healthBlindRootCl = (ConstraintLayout) rootView;

      // The root field and healthBlindRootCl both receive the same ConstraintLayout.
      // findChildViewById searches only the root's descendants, so the root is taken by cast
      // instead of by lookup.
      return new ItemHealthDeviceBinding((ConstraintLayout) rootView, healthBlindBatTv,
          healthBlindIv, healthBlindNameTv, healthBlindRootCl);
    }
    // getResourceName yields a package:type/entry string such as <package>:id/healthBlindNameTv,
    // which makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
