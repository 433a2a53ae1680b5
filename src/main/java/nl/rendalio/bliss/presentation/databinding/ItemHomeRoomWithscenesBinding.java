/*
 * Binds the item_home_room_withscenes card layout to fourteen typed child references: buttons,
 * image views, text views, a HorizontalScrollView and a LinearLayout. inflate builds the view tree
 * and passes its root to bind, and bind can also be called on a tree built elsewhere. bind looks
 * up every child id in field order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. Otherwise it returns a new instance holding the
 * MaterialCardView root and all fourteen views. The fields are final and set once by the private
 * constructor, so a binding keeps the views it was created with.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemHomeRoomWithscenesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView roomNSAddIv;

  @NonNull
  public final ImageButton roomNotSynchronizedBtn;

  @NonNull
  public final MaterialButton roomWSAddBtn;

  @NonNull
  public final MaterialTextView roomWSCountTv;

  @NonNull
  public final MaterialButton roomWSDownBtn;

  @NonNull
  public final ImageView roomWSDownIv;

  /**
   * This is a plain TextView rather than a MaterialTextView. Because MaterialTextView extends
   * TextView, either kind of view with this id binds here.
   */
  @NonNull
  public final TextView roomWSDownTv;

  @NonNull
  public final MaterialButton roomWSManualBtn;

  /**
   * It is held as a LinearLayout, and roomWSScv as a HorizontalScrollView. bind only checks that
   * both exist and have these types; it does not touch their children.
   */
  @NonNull
  public final LinearLayout roomWSScenesLl;

  @NonNull
  public final HorizontalScrollView roomWSScv;

  @NonNull
  public final MaterialTextView roomWSTitleTv;

  @NonNull
  public final MaterialButton roomWSUpBtn;

  @NonNull
  public final ImageView roomWSUpIv;

  @NonNull
  public final TextView roomWSUpTv;

  private ItemHomeRoomWithscenesBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView roomNSAddIv, @NonNull ImageButton roomNotSynchronizedBtn,
      @NonNull MaterialButton roomWSAddBtn, @NonNull MaterialTextView roomWSCountTv,
      @NonNull MaterialButton roomWSDownBtn, @NonNull ImageView roomWSDownIv,
      @NonNull TextView roomWSDownTv, @NonNull MaterialButton roomWSManualBtn,
      @NonNull LinearLayout roomWSScenesLl, @NonNull HorizontalScrollView roomWSScv,
      @NonNull MaterialTextView roomWSTitleTv, @NonNull MaterialButton roomWSUpBtn,
      @NonNull ImageView roomWSUpIv, @NonNull TextView roomWSUpTv) {
    this.rootView = rootView;
    this.roomNSAddIv = roomNSAddIv;
    this.roomNotSynchronizedBtn = roomNotSynchronizedBtn;
    this.roomWSAddBtn = roomWSAddBtn;
    this.roomWSCountTv = roomWSCountTv;
    this.roomWSDownBtn = roomWSDownBtn;
    this.roomWSDownIv = roomWSDownIv;
    this.roomWSDownTv = roomWSDownTv;
    this.roomWSManualBtn = roomWSManualBtn;
    this.roomWSScenesLl = roomWSScenesLl;
    this.roomWSScv = roomWSScv;
    this.roomWSTitleTv = roomWSTitleTv;
    this.roomWSUpBtn = roomWSUpBtn;
    this.roomWSUpIv = roomWSUpIv;
    this.roomWSUpTv = roomWSUpTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRoomWithscenesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params declared on the card are not applied, and the
    // caller must attach the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRoomWithscenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card instead of the parent, which is what bind
    // expects. The parent only shapes the layout params, and attaching happens afterwards through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_room_withscenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRoomWithscenesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return to the error path. id is
    // updated before each search, so it identifies the view that was not found.
    missingId: {
      id = R.id.roomNSAddIv;
      ImageView roomNSAddIv = ViewBindings.findChildViewById(rootView, id);
      if (roomNSAddIv == null) {
        break missingId;
      }

      id = R.id.roomNotSynchronizedBtn;
      ImageButton roomNotSynchronizedBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomNotSynchronizedBtn == null) {
        break missingId;
      }

      id = R.id.roomWSAddBtn;
      MaterialButton roomWSAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomWSAddBtn == null) {
        break missingId;
      }

      id = R.id.roomWSCountTv;
      MaterialTextView roomWSCountTv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSCountTv == null) {
        break missingId;
      }

      id = R.id.roomWSDownBtn;
      MaterialButton roomWSDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomWSDownBtn == null) {
        break missingId;
      }

      id = R.id.roomWSDownIv;
      ImageView roomWSDownIv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSDownIv == null) {
        break missingId;
      }

      id = R.id.roomWSDownTv;
      TextView roomWSDownTv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSDownTv == null) {
        break missingId;
      }

      id = R.id.roomWSManualBtn;
      MaterialButton roomWSManualBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomWSManualBtn == null) {
        break missingId;
      }

      id = R.id.roomWSScenesLl;
      LinearLayout roomWSScenesLl = ViewBindings.findChildViewById(rootView, id);
      if (roomWSScenesLl == null) {
        break missingId;
      }

      id = R.id.roomWSScv;
      // A view with this id but of another class fails the cast at assignment with a
      // ClassCastException rather than the missing-view NullPointerException.
      HorizontalScrollView roomWSScv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSScv == null) {
        break missingId;
      }

      id = R.id.roomWSTitleTv;
      MaterialTextView roomWSTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSTitleTv == null) {
        break missingId;
      }

      id = R.id.roomWSUpBtn;
      MaterialButton roomWSUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomWSUpBtn == null) {
        break missingId;
      }

      id = R.id.roomWSUpIv;
      ImageView roomWSUpIv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSUpIv == null) {
        break missingId;
      }

      id = R.id.roomWSUpTv;
      TextView roomWSUpTv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSUpTv == null) {
        break missingId;
      }

      return new ItemHomeRoomWithscenesBinding((MaterialCardView) rootView, roomNSAddIv,
          roomNotSynchronizedBtn, roomWSAddBtn, roomWSCountTv, roomWSDownBtn, roomWSDownIv,
          roomWSDownTv, roomWSManualBtn, roomWSScenesLl, roomWSScv, roomWSTitleTv, roomWSUpBtn,
          roomWSUpIv, roomWSUpTv);
    }
    // Example: if only roomWSUpTv is absent, thirteen lookups succeed, id ends as R.id.roomWSUpTv,
    // and the exception text ends in id/roomWSUpTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
