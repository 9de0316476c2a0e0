/*
 * Binds the view_notification layout: a FrameLayout root with an action text view, an icon, a
 * RelativeLayout info container and a text view. The inflate overloads create the tree and pass it
 * to bind, which is also usable on a view inflated elsewhere. bind checks the four children in
 * alphabetical field order and throws on the first one absent; only when all are present does it
 * build the immutable binding.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a text view, so the layout element with this id must be an AppCompatTextView or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView notificationActionBtn;

  @NonNull
  public final AppCompatImageView notificationIconView;

  /**
   * Bound as its own field even if other bound views sit inside it; each lookup searches the whole
   * tree below the root.
   */
  @NonNull
  public final RelativeLayout notificationInfoContainer;

  @NonNull
  public final AppCompatTextView notificationTextView;

  private ViewNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView notificationActionBtn,
      @NonNull AppCompatImageView notificationIconView,
      @NonNull RelativeLayout notificationInfoContainer,
      @NonNull AppCompatTextView notificationTextView) {
    this.rootView = rootView;
    this.notificationActionBtn = notificationActionBtn;
    this.notificationIconView = notificationIconView;
    this.notificationInfoContainer = notificationInfoContainer;
    this.notificationTextView = notificationTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the result has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because attachToRoot is false, and parent, if given,
    // supplies layout params; addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.notification_action_btn;
      // findChildViewById is generic, so the declared variable type acts as the cast; a view of
      // the wrong class throws ClassCastException instead of returning null.
      AppCompatTextView notificationActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationActionBtn == null) {
        break missingId;
      }

      id = R.id.notification_icon_view;
      AppCompatImageView notificationIconView = ViewBindings.findChildViewById(rootView, id);
      if (notificationIconView == null) {
        break missingId;
      }

      id = R.id.notification_info_container;
      // If this and the text view were both missing, the info container is reported, since it is
      // checked first.
      RelativeLayout notificationInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationInfoContainer == null) {
        break missingId;
      }

      id = R.id.notification_text_view;
      AppCompatTextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      return new ViewNotificationBinding((FrameLayout) rootView, notificationActionBtn,
          notificationIconView, notificationInfoContainer, notificationTextView);
    }
    // Uses the last id assigned before the break, which is always the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
