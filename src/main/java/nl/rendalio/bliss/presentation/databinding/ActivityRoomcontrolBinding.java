/*
 * Gives typed, non-null access to the views of the activity_roomcontrol layout so callers read
 * fields instead of looking widgets up by id. Callers either use inflate, which builds the layout
 * and hands its root to bind, or call bind on a root already inflated from that layout. bind
 * resolves each required id beneath the root in field order. It stops at the first absent id by
 * throwing with that id's resource name, and constructs the binding only when all of them are
 * found. After construction nothing is looked up again; the fields keep pointing at the views
 * found then.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;
import nl.rendalio.bliss.presentation.ui.widgets.VerticalBlindBar;

/**
 * Instances exist only through bind, since the constructor is private, so every public field is
 * non-null from the moment a caller holds one.
 */
public final class ActivityRoomcontrolBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its ConstraintLayout type is why bind casts the root
   * it receives, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomBarProgressTv;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout controlButtons;

  /**
   * bind requires newControlButtons and oldControlButtons alike, so removing either group from the
   * layout makes every bind call throw.
   */
  @NonNull
  public final ConstraintLayout newControlButtons;

  @NonNull
  public final ConstraintLayout oldControlButtons;

  @NonNull
  public final ImageButton roomBottomBarBtn;

  @NonNull
  public final MaterialButton roomConnBtn;

  @NonNull
  public final ConstraintLayout roomConnCl;

  @NonNull
  public final AppCompatImageView roomConnIv;

  @NonNull
  public final MaterialTextView roomConnMsgTv;

  @NonNull
  public final ProgressBar roomConnPb;

  @NonNull
  public final MaterialTextView roomConnTitleTv;

  @NonNull
  public final MaterialButton roomDoneBtn;

  @NonNull
  public final ImageButton roomDownBtn;

  @NonNull
  public final ImageButton roomFavoriteBtn;

  @NonNull
  public final ConstraintLayout roomMainContainer;

  @NonNull
  public final TextView roomMoveToast;

  @NonNull
  public final FrameLayout roomOnboardingContainer;

  @NonNull
  public final ImageButton roomPrecisePositionBtn;

  @NonNull
  public final ImageButton roomStopBtn;

  @NonNull
  public final MaterialToolbar roomTb;

  @NonNull
  public final ImageButton roomTiltBtn;

  @NonNull
  public final ImageButton roomTopBarBtn;

  @NonNull
  public final ImageButton roomUpBtn;

  @NonNull
  public final FrameLayout roomWindowFl;

  @NonNull
  public final ConstraintLayout roomWindowMarkerFl;

  /**
   * Typed with the project's own widget class, so the view at this id in the layout must be that
   * class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerticalBlindBar roomWindowSb;

  @NonNull
  public final TextView tiltBarProgressTv;

  @NonNull
  public final TextView topBarProgressTv;

  /**
   * Only stores the references bind has already checked. It performs no lookups or validation of
   * its own, so it must stay reachable from bind alone.
   */
  private ActivityRoomcontrolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomBarProgressTv, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout controlButtons, @NonNull ConstraintLayout newControlButtons,
      @NonNull ConstraintLayout oldControlButtons, @NonNull ImageButton roomBottomBarBtn,
      @NonNull MaterialButton roomConnBtn, @NonNull ConstraintLayout roomConnCl,
      @NonNull AppCompatImageView roomConnIv, @NonNull MaterialTextView roomConnMsgTv,
      @NonNull ProgressBar roomConnPb, @NonNull MaterialTextView roomConnTitleTv,
      @NonNull MaterialButton roomDoneBtn, @NonNull ImageButton roomDownBtn,
      @NonNull ImageButton roomFavoriteBtn, @NonNull ConstraintLayout roomMainContainer,
      @NonNull TextView roomMoveToast, @NonNull FrameLayout roomOnboardingContainer,
      @NonNull ImageButton roomPrecisePositionBtn, @NonNull ImageButton roomStopBtn,
      @NonNull MaterialToolbar roomTb, @NonNull ImageButton roomTiltBtn,
      @NonNull ImageButton roomTopBarBtn, @NonNull ImageButton roomUpBtn,
      @NonNull FrameLayout roomWindowFl, @NonNull ConstraintLayout roomWindowMarkerFl,
      @NonNull VerticalBlindBar roomWindowSb, @NonNull TextView tiltBarProgressTv,
      @NonNull TextView topBarProgressTv) {
    // Assignment only; each field is final, so these references cannot be replaced later, and a
    // new view tree needs a new binding from bind.
    this.rootView = rootView;
    this.bottomBarProgressTv = bottomBarProgressTv;
    this.composeView = composeView;
    this.controlButtons = controlButtons;
    this.newControlButtons = newControlButtons;
    this.oldControlButtons = oldControlButtons;
    this.roomBottomBarBtn = roomBottomBarBtn;
    this.roomConnBtn = roomConnBtn;
    this.roomConnCl = roomConnCl;
    this.roomConnIv = roomConnIv;
    this.roomConnMsgTv = roomConnMsgTv;
    this.roomConnPb = roomConnPb;
    this.roomConnTitleTv = roomConnTitleTv;
    this.roomDoneBtn = roomDoneBtn;
    this.roomDownBtn = roomDownBtn;
    this.roomFavoriteBtn = roomFavoriteBtn;
    this.roomMainContainer = roomMainContainer;
    this.roomMoveToast = roomMoveToast;
    this.roomOnboardingContainer = roomOnboardingContainer;
    this.roomPrecisePositionBtn = roomPrecisePositionBtn;
    this.roomStopBtn = roomStopBtn;
    this.roomTb = roomTb;
    this.roomTiltBtn = roomTiltBtn;
    this.roomTopBarBtn = roomTopBarBtn;
    this.roomUpBtn = roomUpBtn;
    this.roomWindowFl = roomWindowFl;
    this.roomWindowMarkerFl = roomWindowMarkerFl;
    this.roomWindowSb = roomWindowSb;
    this.tiltBarProgressTv = tiltBarProgressTv;
    this.topBarProgressTv = topBarProgressTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object bind was given, so for inflate it is the freshly inflated
    // layout root, not the parent.
    return rootView;
  }

  @NonNull
  public static ActivityRoomcontrolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is attached
    // nowhere; the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomcontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested: with true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search from the wrong view. The parent
    // still supplies layout params here.
    View root = inflater.inflate(R.layout.activity_roomcontrol, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so on a missing id the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomcontrolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the absent view's
    // id. The success path returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bottomBarProgressTv;
      // findChildViewById searches the views beneath rootView, and the result type is inferred
      // from this local. A view of another class at this id therefore throws ClassCastException
      // here instead of reaching the missing-id error.
      TextView bottomBarProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarProgressTv == null) {
        break missingId;
      }

      id = R.id.composeView;
      // ComposeView is matched like any other view; bind only checks its presence and type and
      // sets no content on it.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.controlButtons;
      ConstraintLayout controlButtons = ViewBindings.findChildViewById(rootView, id);
      if (controlButtons == null) {
        break missingId;
      }

      id = R.id.newControlButtons;
      ConstraintLayout newControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (newControlButtons == null) {
        break missingId;
      }

      id = R.id.oldControlButtons;
      ConstraintLayout oldControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (oldControlButtons == null) {
        break missingId;
      }

      id = R.id.roomBottomBarBtn;
      ImageButton roomBottomBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomBottomBarBtn == null) {
        break missingId;
      }

      id = R.id.roomConnBtn;
      MaterialButton roomConnBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomConnBtn == null) {
        break missingId;
      }

      id = R.id.roomConnCl;
      ConstraintLayout roomConnCl = ViewBindings.findChildViewById(rootView, id);
      if (roomConnCl == null) {
        break missingId;
      }

      id = R.id.roomConnIv;
      AppCompatImageView roomConnIv = ViewBindings.findChildViewById(rootView, id);
      if (roomConnIv == null) {
        break missingId;
      }

      id = R.id.roomConnMsgTv;
      MaterialTextView roomConnMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (roomConnMsgTv == null) {
        break missingId;
      }

      id = R.id.roomConnPb;
      ProgressBar roomConnPb = ViewBindings.findChildViewById(rootView, id);
      if (roomConnPb == null) {
        break missingId;
      }

      id = R.id.roomConnTitleTv;
      MaterialTextView roomConnTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomConnTitleTv == null) {
        break missingId;
      }

      id = R.id.roomDoneBtn;
      MaterialButton roomDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomDoneBtn == null) {
        break missingId;
      }

      id = R.id.roomDownBtn;
      ImageButton roomDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomDownBtn == null) {
        break missingId;
      }

      id = R.id.roomFavoriteBtn;
      ImageButton roomFavoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomFavoriteBtn == null) {
        break missingId;
      }

      id = R.id.roomMainContainer;
      ConstraintLayout roomMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomMainContainer == null) {
        break missingId;
      }

      id = R.id.roomMoveToast;
      TextView roomMoveToast = ViewBindings.findChildViewById(rootView, id);
      if (roomMoveToast == null) {
        break missingId;
      }

      id = R.id.roomOnboardingContainer;
      FrameLayout roomOnboardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomOnboardingContainer == null) {
        break missingId;
      }

      id = R.id.roomPrecisePositionBtn;
      ImageButton roomPrecisePositionBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomPrecisePositionBtn == null) {
        break missingId;
      }

      id = R.id.roomStopBtn;
      ImageButton roomStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomStopBtn == null) {
        break missingId;
      }

      id = R.id.roomTb;
      MaterialToolbar roomTb = ViewBindings.findChildViewById(rootView, id);
      if (roomTb == null) {
        break missingId;
      }

      id = R.id.roomTiltBtn;
      ImageButton roomTiltBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomTiltBtn == null) {
        break missingId;
      }

      id = R.id.roomTopBarBtn;
      ImageButton roomTopBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomTopBarBtn == null) {
        break missingId;
      }

      id = R.id.roomUpBtn;
      ImageButton roomUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomUpBtn == null) {
        break missingId;
      }

      id = R.id.roomWindowFl;
      FrameLayout roomWindowFl = ViewBindings.findChildViewById(rootView, id);
      if (roomWindowFl == null) {
        break missingId;
      }

      id = R.id.roomWindowMarkerFl;
      ConstraintLayout roomWindowMarkerFl = ViewBindings.findChildViewById(rootView, id);
      if (roomWindowMarkerFl == null) {
        break missingId;
      }

      id = R.id.roomWindowSb;
      VerticalBlindBar roomWindowSb = ViewBindings.findChildViewById(rootView, id);
      if (roomWindowSb == null) {
        break missingId;
      }

      id = R.id.tiltBarProgressTv;
      TextView tiltBarProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (tiltBarProgressTv == null) {
        break missingId;
      }

      // Last required lookup; a missing topBarProgressTv is reported only after all earlier ids
      // have been found.
      id = R.id.topBarProgressTv;
      TextView topBarProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (topBarProgressTv == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast still throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout, for example a view from a different layout.
      return new ActivityRoomcontrolBinding((ConstraintLayout) rootView, bottomBarProgressTv,
          composeView, controlButtons, newControlButtons, oldControlButtons, roomBottomBarBtn,
          roomConnBtn, roomConnCl, roomConnIv, roomConnMsgTv, roomConnPb, roomConnTitleTv,
          roomDoneBtn, roomDownBtn, roomFavoriteBtn, roomMainContainer, roomMoveToast,
          roomOnboardingContainer, roomPrecisePositionBtn, roomStopBtn, roomTb, roomTiltBtn,
          roomTopBarBtn, roomUpBtn, roomWindowFl, roomWindowMarkerFl, roomWindowSb, tiltBarProgressTv,
          topBarProgressTv);
    }
    // id names the first absent view only; later ids are never checked. Example: if
    // bottomBarProgressTv through roomConnIv exist but roomConnMsgTv does not, id is
    // R.id.roomConnMsgTv and getResourceName yields its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of both inflate overloads without their declaring it. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
