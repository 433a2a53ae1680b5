/*
 * Binds the square scene view: a ConstraintLayout root with a card, an image, and title and
 * subtitle text. Callers obtain it from inflate, which inflates the layout, attaches it to a
 * parent only when asked, and hands the root to bind. bind resolves the four children by ID and
 * fails on the first one that is absent.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ViewSquaresceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView sqCv;

  @NonNull
  public final ImageView sqIv;

  @NonNull
  public final MaterialTextView sqSubTv;

  @NonNull
  public final MaterialTextView sqTitleTv;

  private ViewSquaresceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView sqCv, @NonNull ImageView sqIv, @NonNull MaterialTextView sqSubTv,
      @NonNull MaterialTextView sqTitleTv) {
    this.rootView = rootView;
    this.sqCv = sqCv;
    this.sqIv = sqIv;
    this.sqSubTv = sqSubTv;
    this.sqTitleTv = sqTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquaresceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root cannot be attached and gets no layout params from a container;
    // whoever adds it must supply params of their own if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSquaresceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_squarescene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSquaresceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run card, image, subtitle, title. For a layout missing both sqSubTv and sqTitleTv,
    // only sqSubTv is reported, because the block exits at the first null.
    missingId: {
      id = R.id.sqCv;
      MaterialCardView sqCv = ViewBindings.findChildViewById(rootView, id);
      if (sqCv == null) {
        break missingId;
      }

      id = R.id.sqIv;
      ImageView sqIv = ViewBindings.findChildViewById(rootView, id);
      if (sqIv == null) {
        break missingId;
      }

      id = R.id.sqSubTv;
      MaterialTextView sqSubTv = ViewBindings.findChildViewById(rootView, id);
      if (sqSubTv == null) {
        break missingId;
      }

      id = R.id.sqTitleTv;
      MaterialTextView sqTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sqTitleTv == null) {
        break missingId;
      }

      return new ViewSquaresceneBinding((ConstraintLayout) rootView, sqCv, sqIv, sqSubTv,
          sqTitleTv);
    }
    // The error is a NullPointerException carrying the resource name, so callers can see which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
