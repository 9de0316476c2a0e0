/*
 * Binds the FAQ item layout: a LinearLayout root with a question container frame, question and
 * answer texts, and a state icon. inflate builds the view tree from the layout resource and passes
 * it to bind. bind resolves the four children by ID and yields a binding only when every one is
 * present.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewFaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView faqItemAnswer;

  @NonNull
  public final AppCompatTextView faqItemQuestion;

  @NonNull
  public final AppCompatImageView faqItemStateIcon;

  /**
   * A FrameLayout child found by ID, distinct from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout faqQuestionContainer;

  private ViewFaqItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView faqItemAnswer, @NonNull AppCompatTextView faqItemQuestion,
      @NonNull AppCompatImageView faqItemStateIcon,
      @NonNull FrameLayout faqQuestionContainer) {
    this.rootView = rootView;
    this.faqItemAnswer = faqItemAnswer;
    this.faqItemQuestion = faqItemQuestion;
    this.faqItemStateIcon = faqItemStateIcon;
    this.faqQuestionContainer = faqQuestionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The explicit addView
    // below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqItemBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Lookup order is answer, question, state icon, container, and the first absent view ends the
    // block. For example, a layout lacking only the state icon reports faq_item_state_icon after
    // answer and question succeed.
    missingId: {
      id = R.id.faq_item_answer;
      AppCompatTextView faqItemAnswer = ViewBindings.findChildViewById(rootView, id);
      if (faqItemAnswer == null) {
        break missingId;
      }

      id = R.id.faq_item_question;
      AppCompatTextView faqItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqItemQuestion == null) {
        break missingId;
      }

      id = R.id.faq_item_state_icon;
      AppCompatImageView faqItemStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqItemStateIcon == null) {
        break missingId;
      }

      id = R.id.faq_question_container;
      FrameLayout faqQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestionContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ViewFaqItemBinding((LinearLayout) rootView, faqItemAnswer, faqItemQuestion,
          faqItemStateIcon, faqQuestionContainer);
    }
    // The message uses the resource name of the last id assigned, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
