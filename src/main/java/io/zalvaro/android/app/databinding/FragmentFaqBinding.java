/*
 * Binds the FAQ layout, giving typed access to its back button, header, list and notification
 * view. inflate inflates the layout detached, adds it to the parent when asked, and hands the root
 * to bind. bind looks up the four views in a fixed order and throws a NullPointerException with
 * the resource name of the first one it cannot find.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.NotificationView;

public final class FragmentFaqBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root type and needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView faqBackBtn;

  @NonNull
  public final AppCompatTextView faqHeader;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final NotificationView faqNotificationView;

  private FragmentFaqBinding(@NonNull View rootView, @NonNull AppCompatImageView faqBackBtn,
      @NonNull AppCompatTextView faqHeader, @NonNull RecyclerView faqList,
      @NonNull NotificationView faqNotificationView) {
    this.rootView = rootView;
    this.faqBackBtn = faqBackBtn;
    this.faqHeader = faqHeader;
    this.faqList = faqList;
    this.faqNotificationView = faqNotificationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is what bind receives;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order sets which id is reported. If both the header and the list are missing, only
    // R.id.faq_header appears in the message, because the block is left at the first null.
    missingId: {
      id = R.id.faq_back_btn;
      AppCompatImageView faqBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (faqBackBtn == null) {
        break missingId;
      }

      id = R.id.faq_header;
      AppCompatTextView faqHeader = ViewBindings.findChildViewById(rootView, id);
      if (faqHeader == null) {
        break missingId;
      }

      id = R.id.faq_list;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.faq_notification_view;
      NotificationView faqNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (faqNotificationView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, so every field of the new binding is
      // non-null.
      return new FragmentFaqBinding(rootView, faqBackBtn, faqHeader, faqList, faqNotificationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the id that was still set when
    // the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
