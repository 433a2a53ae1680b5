/*
 * Inflates the health room card layout and keeps typed references to its MaterialCardView root and
 * seven children: two containers, a button and four text views. Each inflate overload passes the
 * inflated view to bind, which looks up every child by id in a fixed order before the private
 * constructor stores them in final fields. A missing child ends bind with a NullPointerException
 * naming the first id not found, so no partly filled binding is ever returned.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class CardHealthRoomBinding implements ViewBinding {
  /**
   * The card itself; getRoot returns it typed as MaterialCardView, so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout healthBlindsLl;

  @NonNull
  public final MaterialButton healthConnectBtn;

  @NonNull
  public final ConstraintLayout healthContentCl;

  @NonNull
  public final MaterialTextView healthCountTv;

  @NonNull
  public final MaterialTextView healthLastCheckedTv;

  @NonNull
  public final MaterialTextView healthOverLineTv;

  @NonNull
  public final MaterialTextView healthTitleTv;

  /**
   * Called only from bind, after all seven lookups have succeeded.
   */
  private CardHealthRoomBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout healthBlindsLl, @NonNull MaterialButton healthConnectBtn,
      @NonNull ConstraintLayout healthContentCl, @NonNull MaterialTextView healthCountTv,
      @NonNull MaterialTextView healthLastCheckedTv, @NonNull MaterialTextView healthOverLineTv,
      @NonNull MaterialTextView healthTitleTv) {
    this.rootView = rootView;
    this.healthBlindsLl = healthBlindsLl;
    this.healthConnectBtn = healthConnectBtn;
    this.healthContentCl = healthContentCl;
    this.healthCountTv = healthCountTv;
    this.healthLastCheckedTv = healthLastCheckedTv;
    this.healthOverLineTv = healthOverLineTv;
    this.healthTitleTv = healthTitleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHealthRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card's XML layout parameters are not resolved against any
    // container. When the card is meant for a known container, use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHealthRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters, and attaching happens only through the
    // check below. That check calls addView on parent, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_health_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHealthRoomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each id is set before its lookup, so a break leaves it naming the missing view. For example,
    // if healthCountTv is absent, the first three lookups succeed, the fourth breaks, and the
    // message names R.id.healthCountTv.
    missingId: {
      id = R.id.healthBlindsLl;
      LinearLayout healthBlindsLl = ViewBindings.findChildViewById(rootView, id);
      if (healthBlindsLl == null) {
        break missingId;
      }

      id = R.id.healthConnectBtn;
      MaterialButton healthConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (healthConnectBtn == null) {
        break missingId;
      }

      id = R.id.healthContentCl;
      ConstraintLayout healthContentCl = ViewBindings.findChildViewById(rootView, id);
      if (healthContentCl == null) {
        break missingId;
      }

      id = R.id.healthCountTv;
      MaterialTextView healthCountTv = ViewBindings.findChildViewById(rootView, id);
      if (healthCountTv == null) {
        break missingId;
      }

      id = R.id.healthLastCheckedTv;
      MaterialTextView healthLastCheckedTv = ViewBindings.findChildViewById(rootView, id);
      if (healthLastCheckedTv == null) {
        break missingId;
      }

      id = R.id.healthOverLineTv;
      MaterialTextView healthOverLineTv = ViewBindings.findChildViewById(rootView, id);
      if (healthOverLineTv == null) {
        break missingId;
      }

      id = R.id.healthTitleTv;
      MaterialTextView healthTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (healthTitleTv == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after every child is found; a root of another
      // type throws ClassCastException here.
      return new CardHealthRoomBinding((MaterialCardView) rootView, healthBlindsLl,
          healthConnectBtn, healthContentCl, healthCountTv, healthLastCheckedTv, healthOverLineTv,
          healthTitleTv);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
