/*
 * Binds the activity_menu layout in the same way. An inflate overload loads the layout, bind looks
 * up each required child by id, and the private constructor stores the typed references that
 * callers then read as public final fields. The root must be a LinearLayout, and a missing child
 * makes bind throw before any binding exists.
 */
package com.brateto.trix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brateto.trix.R;

/**
 * Final, with a private constructor, so instances come only from the static inflate and bind
 * methods.
 */
public final class ActivityMenuBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Its type matches the cast to LinearLayout that bind
   * performs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keeps the capitalised spelling of R.id.ImageViewLeftIcon as its field name.
   */
  @NonNull
  public final ImageView ImageViewLeftIcon;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageViewRightIcon;

  @NonNull
  public final ImageView imageViewTop;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutLeft;

  @NonNull
  public final LinearLayout linearLayoutRight;

  @NonNull
  public final LinearLayout linearLayoutTop;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * bind casts this lookup to Button, so the view under R.id.startButton must be a Button or a
   * subclass.
   */
  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewLeftName;

  @NonNull
  public final TextView textViewRightName;

  @NonNull
  public final TextView textViewTopName;

  private ActivityMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewLeftIcon, @NonNull ImageView imageView1,
      @NonNull ImageView imageViewRightIcon, @NonNull ImageView imageViewTop,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutLeft,
      @NonNull LinearLayout linearLayoutRight, @NonNull LinearLayout linearLayoutTop,
      @NonNull RelativeLayout relativeLayout1, @NonNull Button startButton,
      @NonNull TextView textView1, @NonNull TextView textViewLeftName,
      @NonNull TextView textViewRightName, @NonNull TextView textViewTopName) {
    this.rootView = rootView;
    this.ImageViewLeftIcon = ImageViewLeftIcon;
    this.imageView1 = imageView1;
    this.imageViewRightIcon = imageViewRightIcon;
    this.imageViewTop = imageViewTop;
    this.linearLayout = linearLayout;
    this.linearLayoutLeft = linearLayoutLeft;
    this.linearLayoutRight = linearLayoutRight;
    this.linearLayoutTop = linearLayoutTop;
    this.relativeLayout1 = relativeLayout1;
    this.startButton = startButton;
    this.textView1 = textView1;
    this.textViewLeftName = textViewLeftName;
    this.textViewRightName = textViewRightName;
    this.textViewTopName = textViewTopName;
  }

  /**
   * Returns the same root view on each call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent is then used for
   * addView.
   */
  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is the layout's own root while parent still
    // supplies layout params. bind needs that root, not the parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if every required child is present. Otherwise it throws NullPointerException
   * naming the first missing id in the order checked below.
   */
  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from any lookup jumps past the return, leaving id set to the missing view's resource
    // id.
    missingId: {
      id = R.id.ImageViewLeftIcon;
      // Searches below rootView and returns null when no view carries the id. The result is cast
      // to the local's type, so a mismatched view class fails here with ClassCastException.
      ImageView ImageViewLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLeftIcon == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageViewRightIcon;
      ImageView imageViewRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightIcon == null) {
        break missingId;
      }

      id = R.id.imageViewTop;
      ImageView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutLeft;
      LinearLayout linearLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLeft == null) {
        break missingId;
      }

      id = R.id.linearLayoutRight;
      LinearLayout linearLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRight == null) {
        break missingId;
      }

      id = R.id.linearLayoutTop;
      LinearLayout linearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTop == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewLeftName;
      TextView textViewLeftName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeftName == null) {
        break missingId;
      }

      id = R.id.textViewRightName;
      TextView textViewRightName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRightName == null) {
        break missingId;
      }

      id = R.id.textViewTopName;
      TextView textViewTopName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopName == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. It throws ClassCastException if the layout's
      // outermost view is not a LinearLayout.
      return new ActivityMenuBinding((LinearLayout) rootView, ImageViewLeftIcon, imageView1,
          imageViewRightIcon, imageViewTop, linearLayout, linearLayoutLeft, linearLayoutRight,
          linearLayoutTop, relativeLayout1, startButton, textView1, textViewLeftName,
          textViewRightName, textViewTopName);
    }
    // Converts the numeric id into its resource name so the message identifies the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers receive either a complete binding or an exception, never a
    // partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
