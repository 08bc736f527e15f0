/*
 * A RelativeLayout that acts as a dialog inside the host activity. show attaches it at full size
 * to the activity's content frame, and dismiss removes it, so no separate window is created. The
 * context must be an Activity. Callers set content with setContentView and set the listeners
 * before calling show. Key events go first to Wrapper.dispatchKeyEvent, then to the key listener,
 * then to back-key handling. Every touch is consumed, so views underneath receive none.
 */
package com.brateto.trix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brateto.trix.dialogs.Wrapper;

@SuppressWarnings("UnusedDeclaration")
public class MyInterstitial extends RelativeLayout implements DialogInterface {

    private Activity mActivity;
    private ViewGroup mRootView;
    private View mContentView;
    private View mTitleView;
    /**
     * This is the wrapper created by setContentView. dismiss uses both it and mDismissListener
     * directly, so setContentView and setOnDismissListener must be called before dismiss.
     */
    private View mView;
    private boolean mCancelable;
    private DialogInterface.OnDismissListener mDismissListener;
    private View.OnKeyListener mOnKeyListener;
    private int mTheme;

    public MyInterstitial(Context context) {
        super(context);
        init(context, 0);
    }

    public MyInterstitial(Context context, int theme) {
        super(context);
        init(context, theme);
    }

    private void init(Context context, int theme) {
        // Throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        mTheme = theme;
        mRootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        mTitleView = mActivity.findViewById(android.R.id.title);
        setBackgroundColor(Color.TRANSPARENT);
        // Being focusable in touch mode lets the requestFocus call in show take focus, so the back
        // key reaches dispatchKeyEvent.
        setFocusableInTouchMode(true);
        LayoutParams params = new LayoutParams(Wrapper.getFillParent(), Wrapper.getFillParent());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public void setContentView(int layoutResID) {
        // The view is inflated with a null parent, so the XML root's layout params are not
        // applied. setContentView(View) supplies its own.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        setContentView(view);
    }

    /**
     * Each call adds a new wrapper, so two calls stack two wrappers. mView and mContentView keep
     * only the latest.
     */
    public void setContentView(View view) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(Wrapper.getFillParent(), Wrapper.getFillParent());
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.ALIGN_TOP);
        relativeLayout.setLayoutParams(params);
        addView(relativeLayout);
        mView = relativeLayout;
        // This is the same params object already given to the wrapper, so the centring rule is
        // added to the wrapper's params as well.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(view, params);
        mContentView = view;
    }

    public void requestWindowFeature(int featureId) {
    }

    public void show() {
        // addView throws if the view already has a parent, so removing it first lets show be
        // called repeatedly. Removing a view that is not a child does nothing.
        mRootView.removeView(this);
        mRootView.addView(this, new ViewGroup.LayoutParams(Wrapper.getFillParent(), Wrapper.getFillParent()));
        if (mTheme != android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            mTitleView = null;
        }
        mTitleView = null;
        requestFocus();
    }

    public void cancel() {
        dismiss();
    }

    public void dismiss() {
        // The view is removed from the screen before the dismiss listener is notified.
        mRootView.removeView(this);
        mDismissListener.onDismiss(this);
        mView.setOnKeyListener(null);
        if (mTitleView != null) {
            mTitleView.getParent();
        }
    }

    public void setCancelable(boolean cancel) {
        mCancelable = cancel;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setOnKeyListener(View.OnKeyListener keyListener) {
        mOnKeyListener = keyListener;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // If Wrapper returns true, the event is consumed and neither the key listener nor back
        // handling runs.
        if (Wrapper.dispatchKeyEvent(getContext(), event)) {
            return true;
        }

        if (mOnKeyListener != null && mOnKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }

        // Back is acted on only at ACTION_UP. It is consumed even when not cancelable, so it never
        // reaches the activity. Exceptions from dismiss are swallowed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            try {
                if (mCancelable) {
                    dismiss();
                }
            } catch (Exception e) {
                /* do nothing */
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returning true consumes every touch, which blocks the views beneath the overlay.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
