/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view of the layout's own. The only inflate overload takes a
 * required parent, inflates into it with attaching, and then calls bind on the parent. bind
 * requires an icon and a text view under the given view and throws, naming the missing ID, if
 * either is absent.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewTrialUnlimitedBulletBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView trialUnlimitedBulletIcon;

  @NonNull
  public final AppCompatTextView trialUnlimitedBulletText;

  private ViewTrialUnlimitedBulletBinding(@NonNull View rootView,
      @NonNull AppCompatImageView trialUnlimitedBulletIcon,
      @NonNull AppCompatTextView trialUnlimitedBulletText) {
    this.rootView = rootView;
    this.trialUnlimitedBulletIcon = trialUnlimitedBulletIcon;
    this.trialUnlimitedBulletText = trialUnlimitedBulletText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrialUnlimitedBulletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check throws a NullPointerException naming
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because bind searches parent directly; each call adds another
    // set of views, and if parent already holds these IDs, bind returns the first match in child
    // order.
    inflater.inflate(R.layout.view_trial_unlimited_bullet, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrialUnlimitedBulletBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.trial_unlimited_bullet_icon;
      AppCompatImageView trialUnlimitedBulletIcon = ViewBindings.findChildViewById(rootView, id);
      if (trialUnlimitedBulletIcon == null) {
        break missingId;
      }

      id = R.id.trial_unlimited_bullet_text;
      AppCompatTextView trialUnlimitedBulletText = ViewBindings.findChildViewById(rootView, id);
      if (trialUnlimitedBulletText == null) {
        break missingId;
      }

      // No cast is needed: the root stays a plain View, so getRoot returns whatever view bind was
      // given, here the parent.
      return new ViewTrialUnlimitedBulletBinding(rootView, trialUnlimitedBulletIcon,
          trialUnlimitedBulletText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
