package androidx.cardview;

public final class R {

  private R() {}

  public static final class attr {

    public static final int cardBackgroundColor = 2130903180;

    public static final int cardCornerRadius = 2130903181;

    public static final int cardElevation = 2130903182;

    public static final int cardMaxElevation = 2130903184;

    public static final int cardPreventCornerOverlap = 2130903185;

    public static final int cardUseCompatPadding = 2130903186;

    public static final int cardViewStyle;

    public static final int contentPadding = 2130903325;

    public static final int contentPaddingBottom = 2130903326;

    public static final int contentPaddingLeft = 2130903328;

    public static final int contentPaddingRight = 2130903329;

    public static final int contentPaddingTop = 2130903331;

    static {
      cardViewStyle = 2130903187;
    }

    private attr() {}
  }

  public static final class color {

    public static final int cardview_dark_background;

    public static final int cardview_light_background;

    public static final int cardview_shadow_end_color;

    public static final int cardview_shadow_start_color;

    static {
      cardview_dark_background = 2131034157;
      cardview_light_background = 2131034158;
      cardview_shadow_end_color = 2131034159;
      cardview_shadow_start_color = 2131034160;
    }

    private color() {}
  }

  public static final class dimen {

    public static final int cardview_compat_inset_shadow;

    public static final int cardview_default_elevation = 2131099741;

    public static final int cardview_default_radius = 2131099742;

    static {
      cardview_compat_inset_shadow = 2131099740;
    }

    private dimen() {}
  }

  public static final class style {

    public static final int Base_CardView = 2131886095;

    public static final int CardView;

    public static final int CardView_Dark = 2131886352;

    public static final int CardView_Light = 2131886353;

    static {
      CardView = 2131886351;
    }

    private style() {}
  }

  public static final class styleable {

    public static final int[] CardView;

    public static final int CardView_android_minHeight;

    public static final int CardView_android_minWidth;

    public static final int CardView_cardBackgroundColor;

    public static final int CardView_cardCornerRadius;

    public static final int CardView_cardElevation;

    public static final int CardView_cardMaxElevation;

    public static final int CardView_cardPreventCornerOverlap;

    public static final int CardView_cardUseCompatPadding;

    public static final int CardView_contentPadding;

    public static final int CardView_contentPaddingBottom;

    public static final int CardView_contentPaddingLeft;

    public static final int CardView_contentPaddingRight;

    public static final int CardView_contentPaddingTop;

    static {
      CardView_android_minHeight = 1;
      CardView_android_minWidth = 0;
      CardView_cardBackgroundColor = 2;
      CardView_cardCornerRadius = 3;
      CardView_cardElevation = 4;
      CardView_cardMaxElevation = 5;
      CardView_cardPreventCornerOverlap = 6;
      CardView_cardUseCompatPadding = 7;
      CardView_contentPadding = 8;
      CardView_contentPaddingBottom = 9;
      CardView_contentPaddingLeft = 10;
      CardView_contentPaddingRight = 11;
      CardView_contentPaddingTop = 12;
      CardView = new int[]{16843071, 16843072, 2130903180, 2130903181, 2130903182, 2130903184, 2130903185, 2130903186, 2130903325, 2130903326, 2130903328, 2130903329, 2130903331};
    }

    private styleable() {}
  }
}
