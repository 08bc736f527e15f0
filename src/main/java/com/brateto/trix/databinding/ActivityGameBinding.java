/*
 * Wraps the view tree of the activity_game layout in an object that holds one typed, final
 * reference per required view, so callers read views through fields instead of repeating id
 * lookups. Control runs from either inflate overload, which loads the layout, into bind, which
 * resolves every required id beneath the root and stops at the first absent one. Only after all
 * lookups succeed does bind reach the private constructor, which stores the results. bind can also
 * be called directly on a view tree that was inflated elsewhere. Instances hold no state beyond
 * the root and these view references.
 */
package com.brateto.trix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * Implements ViewBinding by exposing the stored LinearLayout through getRoot. The class is final
 * and its constructor private, so the static inflate and bind methods are the only way to obtain
 * an instance.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * Outermost view of the layout, reachable only through getRoot. It is typed LinearLayout because
   * bind casts the root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the id names looked up in bind. This one keeps the leading capital of
   * R.id.ImageViewLeftIcon rather than being lowered.
   */
  @NonNull
  public final ImageView ImageViewLeftIcon;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayout02;

  /**
   * The only button-typed view here. Its lookup in bind is cast to ImageButton, so the view under
   * this id must be an ImageButton or a subclass.
   */
  @NonNull
  public final ImageButton imageButtonMute;

  @NonNull
  public final ImageView imageViewBottomKing;

  @NonNull
  public final ImageView imageViewLeftKing;

  @NonNull
  public final ImageView imageViewLevel;

  @NonNull
  public final ImageView imageViewRightIcon;

  @NonNull
  public final ImageView imageViewRightKing;

  @NonNull
  public final ImageView imageViewTopIcon;

  @NonNull
  public final ImageView imageViewTopKing;

  @NonNull
  public final ImageView imageViewTurn;

  /**
   * The four imageviewLast fields come from snake-case ids. For example,
   * R.id.imageview_last_bottom becomes imageviewLastBottom by dropping each underscore and
   * upper-casing the letter after it.
   */
  @NonNull
  public final ImageView imageviewLastBottom;

  @NonNull
  public final ImageView imageviewLastLeft;

  @NonNull
  public final ImageView imageviewLastRight;

  @NonNull
  public final ImageView imageviewLastTop;

  @NonNull
  public final LinearLayout linearLayoutAd;

  @NonNull
  public final LinearLayout linearLayoutCardsTop;

  @NonNull
  public final LinearLayout linearLayoutTop;

  @NonNull
  public final RelativeLayout relativeLayoutCardsLeft;

  @NonNull
  public final RelativeLayout relativeLayoutCardsRight;

  @NonNull
  public final RelativeLayout relativeLayoutCardsTop;

  @NonNull
  public final RelativeLayout relativeLayoutCenter;

  @NonNull
  public final RelativeLayout relativeLayoutMain;

  @NonNull
  public final TextView textViewBottomScore;

  @NonNull
  public final TextView textViewLeftName;

  @NonNull
  public final TextView textViewLeftScore;

  @NonNull
  public final TextView textViewLevelName;

  @NonNull
  public final TextView textViewRightName;

  @NonNull
  public final TextView textViewRightScore;

  @NonNull
  public final TextView textViewTopName;

  @NonNull
  public final TextView textViewTopScore;

  private ActivityGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewLeftIcon, @NonNull LinearLayout LinearLayout01,
      @NonNull LinearLayout LinearLayout02, @NonNull ImageButton imageButtonMute,
      @NonNull ImageView imageViewBottomKing, @NonNull ImageView imageViewLeftKing,
      @NonNull ImageView imageViewLevel, @NonNull ImageView imageViewRightIcon,
      @NonNull ImageView imageViewRightKing, @NonNull ImageView imageViewTopIcon,
      @NonNull ImageView imageViewTopKing, @NonNull ImageView imageViewTurn,
      @NonNull ImageView imageviewLastBottom, @NonNull ImageView imageviewLastLeft,
      @NonNull ImageView imageviewLastRight, @NonNull ImageView imageviewLastTop,
      @NonNull LinearLayout linearLayoutAd, @NonNull LinearLayout linearLayoutCardsTop,
      @NonNull LinearLayout linearLayoutTop, @NonNull RelativeLayout relativeLayoutCardsLeft,
      @NonNull RelativeLayout relativeLayoutCardsRight, @NonNull RelativeLayout relativeLayoutCardsTop,
      @NonNull RelativeLayout relativeLayoutCenter, @NonNull RelativeLayout relativeLayoutMain,
      @NonNull TextView textViewBottomScore, @NonNull TextView textViewLeftName,
      @NonNull TextView textViewLeftScore, @NonNull TextView textViewLevelName,
      @NonNull TextView textViewRightName, @NonNull TextView textViewRightScore,
      @NonNull TextView textViewTopName, @NonNull TextView textViewTopScore) {
    this.rootView = rootView;
    this.ImageViewLeftIcon = ImageViewLeftIcon;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayout02 = LinearLayout02;
    this.imageButtonMute = imageButtonMute;
    this.imageViewBottomKing = imageViewBottomKing;
    this.imageViewLeftKing = imageViewLeftKing;
    this.imageViewLevel = imageViewLevel;
    this.imageViewRightIcon = imageViewRightIcon;
    this.imageViewRightKing = imageViewRightKing;
    this.imageViewTopIcon = imageViewTopIcon;
    this.imageViewTopKing = imageViewTopKing;
    this.imageViewTurn = imageViewTurn;
    this.imageviewLastBottom = imageviewLastBottom;
    this.imageviewLastLeft = imageviewLastLeft;
    this.imageviewLastRight = imageviewLastRight;
    this.imageviewLastTop = imageviewLastTop;
    this.linearLayoutAd = linearLayoutAd;
    this.linearLayoutCardsTop = linearLayoutCardsTop;
    this.linearLayoutTop = linearLayoutTop;
    this.relativeLayoutCardsLeft = relativeLayoutCardsLeft;
    this.relativeLayoutCardsRight = relativeLayoutCardsRight;
    this.relativeLayoutCardsTop = relativeLayoutCardsTop;
    this.relativeLayoutCenter = relativeLayoutCenter;
    this.relativeLayoutMain = relativeLayoutMain;
    this.textViewBottomScore = textViewBottomScore;
    this.textViewLeftName = textViewLeftName;
    this.textViewLeftScore = textViewLeftScore;
    this.textViewLevelName = textViewLevelName;
    this.textViewRightName = textViewRightName;
    this.textViewRightScore = textViewRightScore;
    this.textViewTopName = textViewTopName;
    this.textViewTopScore = textViewTopScore;
  }

  /**
   * Returns the same root instance on every call, namely the view that bind received, not a new
   * inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root gets no layout params built for
   * a container.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Loads R.layout.activity_game and then binds it. parent may be null only when attachToParent is
   * false, because otherwise it is dereferenced for addView.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params for the root, but always with
    // attachToRoot false. Attached inflation would return the parent rather than the layout's
    // root, and bind must receive the root.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards gives the effect of attachToRoot true, while the inflated
      // root, not the parent, is still what gets bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding in which every field is non-null or throws NullPointerException
   * naming the first required id that could not be found.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any lookup skip past the return below with a single break. Leaving
    // the block therefore always means a view was missing, and id still holds that view's resource
    // id. Example: if both imageViewTurn and textViewTopScore are absent, the break happens at
    // imageViewTurn, so only that name is reported.
    missingId: {
      id = R.id.ImageViewLeftIcon;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing
      // carries the id. Its generic result is cast to the local's declared type, so a view of an
      // unrelated class under this id throws ClassCastException here instead of the
      // NullPointerException further down.
      ImageView ImageViewLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLeftIcon == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.imageButtonMute;
      ImageButton imageButtonMute = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMute == null) {
        break missingId;
      }

      id = R.id.imageViewBottomKing;
      ImageView imageViewBottomKing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottomKing == null) {
        break missingId;
      }

      id = R.id.imageViewLeftKing;
      ImageView imageViewLeftKing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeftKing == null) {
        break missingId;
      }

      id = R.id.imageViewLevel;
      ImageView imageViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLevel == null) {
        break missingId;
      }

      id = R.id.imageViewRightIcon;
      ImageView imageViewRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightIcon == null) {
        break missingId;
      }

      id = R.id.imageViewRightKing;
      ImageView imageViewRightKing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightKing == null) {
        break missingId;
      }

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      id = R.id.imageViewTopKing;
      ImageView imageViewTopKing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopKing == null) {
        break missingId;
      }

      id = R.id.imageViewTurn;
      ImageView imageViewTurn = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTurn == null) {
        break missingId;
      }

      // Snake-case ids are looked up under their own names, while the local and the field use the
      // camelCase form.
      id = R.id.imageview_last_bottom;
      ImageView imageviewLastBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLastBottom == null) {
        break missingId;
      }

      id = R.id.imageview_last_left;
      ImageView imageviewLastLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLastLeft == null) {
        break missingId;
      }

      id = R.id.imageview_last_right;
      ImageView imageviewLastRight = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLastRight == null) {
        break missingId;
      }

      id = R.id.imageview_last_top;
      ImageView imageviewLastTop = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLastTop == null) {
        break missingId;
      }

      id = R.id.linearLayoutAd;
      LinearLayout linearLayoutAd = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAd == null) {
        break missingId;
      }

      id = R.id.linearLayoutCardsTop;
      LinearLayout linearLayoutCardsTop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardsTop == null) {
        break missingId;
      }

      id = R.id.linearLayoutTop;
      LinearLayout linearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTop == null) {
        break missingId;
      }

      id = R.id.relativeLayoutCardsLeft;
      RelativeLayout relativeLayoutCardsLeft = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCardsLeft == null) {
        break missingId;
      }

      id = R.id.relativeLayoutCardsRight;
      RelativeLayout relativeLayoutCardsRight = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCardsRight == null) {
        break missingId;
      }

      id = R.id.relativeLayoutCardsTop;
      RelativeLayout relativeLayoutCardsTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCardsTop == null) {
        break missingId;
      }

      id = R.id.relativeLayoutCenter;
      RelativeLayout relativeLayoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCenter == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several are missing; reordering these
      // steps never changes a successful result.
      id = R.id.relativeLayoutMain;
      RelativeLayout relativeLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutMain == null) {
        break missingId;
      }

      id = R.id.textViewBottomScore;
      TextView textViewBottomScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomScore == null) {
        break missingId;
      }

      id = R.id.textViewLeftName;
      TextView textViewLeftName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeftName == null) {
        break missingId;
      }

      id = R.id.textViewLeftScore;
      TextView textViewLeftScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeftScore == null) {
        break missingId;
      }

      id = R.id.textViewLevelName;
      TextView textViewLevelName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLevelName == null) {
        break missingId;
      }

      id = R.id.textViewRightName;
      TextView textViewRightName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRightName == null) {
        break missingId;
      }

      id = R.id.textViewRightScore;
      TextView textViewRightScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewRightScore == null) {
        break missingId;
      }

      id = R.id.textViewTopName;
      TextView textViewTopName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopName == null) {
        break missingId;
      }

      id = R.id.textViewTopScore;
      TextView textViewTopScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopScore == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout's outermost view to
      // be a LinearLayout, otherwise it throws ClassCastException.
      return new ActivityGameBinding((LinearLayout) rootView, ImageViewLeftIcon, LinearLayout01,
          LinearLayout02, imageButtonMute, imageViewBottomKing, imageViewLeftKing, imageViewLevel,
          imageViewRightIcon, imageViewRightKing, imageViewTopIcon, imageViewTopKing, imageViewTurn,
          imageviewLastBottom, imageviewLastLeft, imageviewLastRight, imageviewLastTop,
          linearLayoutAd, linearLayoutCardsTop, linearLayoutTop, relativeLayoutCardsLeft,
          relativeLayoutCardsRight, relativeLayoutCardsTop, relativeLayoutCenter, relativeLayoutMain,
          textViewBottomScore, textViewLeftName, textViewLeftScore, textViewLevelName,
          textViewRightName, textViewRightScore, textViewTopName, textViewTopScore);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view, for example with a name ending in id/imageViewTurn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
