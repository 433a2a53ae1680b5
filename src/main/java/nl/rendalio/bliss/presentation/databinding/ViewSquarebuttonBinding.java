/*
 * Binds the square button view: a FrameLayout root around an inner container FrameLayout, an image
 * and a text view. The two inflate overloads share one path: they inflate detached, attach only on
 * request, and then call bind, which requires all three children.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ViewSquarebuttonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sqBContainer;

  @NonNull
  public final ImageView sqI;

  @NonNull
  public final MaterialTextView sqT;

  private ViewSquarebuttonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sqBContainer, @NonNull ImageView sqI, @NonNull MaterialTextView sqT) {
    this.rootView = rootView;
    this.sqBContainer = sqBContainer;
    this.sqI = sqI;
    this.sqT = sqT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquarebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSquarebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build the root's layout params for
    // that parent type. With the one-argument overload the parent is null, so no params are built
    // from it.
    View root = inflater.inflate(R.layout.view_squarebutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSquarebuttonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sqBContainer;
      FrameLayout sqBContainer = ViewBindings.findChildViewById(rootView, id);
      if (sqBContainer == null) {
        break missingId;
      }

      id = R.id.sqI;
      ImageView sqI = ViewBindings.findChildViewById(rootView, id);
      if (sqI == null) {
        break missingId;
      }

      id = R.id.sqT;
      MaterialTextView sqT = ViewBindings.findChildViewById(rootView, id);
      if (sqT == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout comes last, so it runs only when sqBContainer, sqI and
      // sqT were all found.
      return new ViewSquarebuttonBinding((FrameLayout) rootView, sqBContainer, sqI, sqT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
