/*
 * Lays three full-size layers over its own children (prompt, reload and a translucent mask) and
 * switches between them through one state field. showPrompt and showReload hide every child, the
 * other layers included, and then show only their own layer. showContent shows all children again
 * and then turns the prompt, reload and mask layers back off. showMask only raises the mask over
 * visible content. Each of these show methods acts only when the state differs from its own, so
 * repeating a call changes nothing. A separate loading dialog is created on first use, and
 * hideLoading ends both the mask and that dialog.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.DialogFactory;
import com.galvatro.penyou.image.ViewUtil;

// <p>
// 1. showContent() and showContentDefault() has no difference
// </p>
public class BaseRelativeLayout extends RelativeLayout {

    /**
     * Values for state; 0 is also the field's initial value, so a new layout already counts as
     * showing content and a first showContent call does nothing.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_RELOAD = 1;
    public static final int STATE_PROMPT = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Full-size layers added in init, so they come before any children the layout gets from XML
     * afterwards.
     */
    private RelativeLayout promptLayout, reloadLayout, maskLayout;

    /**
     * WarnViews inside each layer that carry its message and progress indicator.
     */
    private WarnView promptWarnView, reloadWarnView, maskWarnView;

    /**
     * Current state
     */
    private int state;

    /**
     * A no-op callback for subclasses to override; this class only stores it through setListener
     * and returns it from getListener.
     */
    public static class SimpleListener {
        public void onAction() {

        }
    }

    SimpleListener listener;
    PyDialog.BackListener dialogListener;
    RetryCallback retryCallback;

    /**
     * Every constructor ends in init, so each instance has all three layers however it is made.
     */
    public BaseRelativeLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates each layer without a parent, gives all three MATCH_PARENT params and adds them in
     * the order prompt, reload, mask, then wires the reload and mask listeners.
     */
    private void init(final Context context, AttributeSet attrs, int defStyle) {
        promptLayout = (RelativeLayout) ViewUtil.inflateView(context,
                R.layout.layout_prompt, null);
        maskLayout = (RelativeLayout) ViewUtil.inflateView(context,
                R.layout.layout_black_alpha, null);
        promptWarnView = ViewUtil.findView(promptLayout, R.id.layout_prompt_warnview);

        reloadLayout = (RelativeLayout) ViewUtil.inflateView(context,
                R.layout.layout_reload, null);
        reloadWarnView = ViewUtil.findView(reloadLayout, R.id.layout_reload_warnview);
        maskWarnView = ViewUtil.findView(maskLayout, R.id.layout_black_alpha_warnview);

        // One params object is shared by all three layers; setMaskWidth later gives the mask its
        // own.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        promptLayout.setLayoutParams(lp);
        reloadLayout.setLayoutParams(lp);
        maskLayout.setLayoutParams(lp);
        this.addView(promptLayout);
        this.addView(reloadLayout);
        this.addView(maskLayout);

        // Both listener helpers get this layout as their argument.
        reloadWarnView.setListener(new LayoutRetryListener(this));
        maskWarnView.setOnClickListener(new LayoutClickListener(this));
    }

    /**
     * The mask is shown over content that stays visible, so it needs bringToFront, which moves it
     * to the end of the child order. The prompt and reload layers don't need this, because they
     * hide every other child. A second call while loading does nothing.
     */
    public void showMask() {
        if (getState() != STATE_LOADING) {
            setState(STATE_LOADING);
            maskLayout.bringToFront();
            setViewVisible(maskLayout, true);
        }
    }

    /**
     * Hides the mask in every state, but only moves the state back to content from loading, so a
     * prompt or reload state stays as it is.
     */
    public void hideMask() {
        setViewVisible(maskLayout, false);
        // The loading state ends with its mask, so the next showMask shows it again.
        if (getState() == STATE_LOADING) {
            setState(STATE_CONTENT);
        }
    }

    /**
     * Hides every child, the layers included, then shows only the reload layer and makes this
     * layout itself visible; skipped when already in the reload state.
     */
    public void showReload() {
        if (getState() != STATE_RELOAD) {
            setState(STATE_RELOAD);
            setChildrenVisible(false);
            setViewVisible(reloadLayout, true);
            show();
        }
    }

    public void showReloadWithText(String message) {
        showReload();
        // Runs even when showReload returned early, so a reload layer that is already showing
        // still gets the new message.
        setReloadText(message);
    }

    public void showReloadWithRes(int resId) {
        showReloadWithText(getResources().getString(resId));
    }

    public void setReloadText(String message) {
        reloadWarnView.setMessage(message);
    }

    /**
     * Works like showReload but with the prompt layer; the mask is hidden too, because
     * setChildrenVisible(false) reaches it.
     */
    public void showPrompt() {
        if (getState() != STATE_PROMPT) {
            setState(STATE_PROMPT);
            setChildrenVisible(false);
            setViewVisible(promptLayout, true);
            show();
        }
    }

    public void showPromptWithText(String message) {
        showPrompt();
        setPromptText(message);
    }

    public void showPromptWithRes(int resId) {
        showPromptWithText(getResources().getString(resId));
    }

    /**
     * The progress choice is applied after the text on every call, even when the prompt was
     * already showing.
     */
    public void showPromptWithRes(int message, boolean progress) {
        showPromptWithText(getResources().getString(message));
        if (progress) {
            promptWarnView.showProgress();
        } else {
            promptWarnView.hideProgress();
        }
    }

    public void setPromptText(String message) {
        promptWarnView.setMessage(message);
    }

    /**
     * Making every child visible also turns on all three layers, so the prompt, reload and mask
     * layers must be hidden after that step. State is set first, so hideMask here only hides the
     * view. The loading dialog is not touched.
     */
    public void showContent() {
        if (getState() != STATE_CONTENT) {
            setState(STATE_CONTENT);
            setChildrenVisible(true);
            setViewVisible(promptLayout, false);
            setViewVisible(reloadLayout, false);
            hideMask();
        }
    }

    /**
     * Sets this layout's own visibility; showPrompt and showReload call it, so they undo an
     * earlier hide().
     */
    public void show() {
        setViewVisible(this, true);
    }

    public void hide() {
        setViewVisible(this, false);
    }

    /**
     * Show or Hide View automatically According to the visible
     */
    public void setViewVisible(View view, boolean visible) {
        ViewUtil.setVisible(view, visible);
    }

    /**
     * Sets VISIBLE or GONE on each direct child, the three layers included; GONE children also
     * give up their space.
     */
    public void setChildrenVisible(boolean visible) {
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Created on the first showLoading and reused by later calls.
     */
    private PyDialog dialog;

    /**
     * Shows only the dialog and leaves state and mask alone; showLoadingWithText adds the mask as
     * well.
     */
    public void showLoading(String message) {
        if (dialog == null) {
            dialog = DialogFactory.createDialog(getContext());
            dialog.setBackListener(new DialogDismissListener(this));
        }
        // A null or empty message falls back to the default string resource; for example,
        // showLoading("") shows dialog_default_content.
        if (message != null && !message.equals("")) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage(R.string.dialog_default_content);
        }
        dialog.show();
    }

    public void showLoadingWithRes(int messageId) {
        showLoading(getResources().getString(messageId));
    }

    /**
     * Puts the mask under the dialog too, so both the mask and the dialog must be ended with
     * hideLoading.
     */
    public void showLoadingWithText(String message) {
        showMask();
        showLoading(message);
    }

    public void showLoadingWithTextRes(int messageId) {
        showLoadingWithText(getResources().getString(messageId));
    }

    /**
     * Sets the mask's progress indicator first, then shows the mask with the message.
     */
    public void showMaskWithText(String message, boolean progress) {
        if (progress) {
            maskWarnView.showProgress();
        } else {
            maskWarnView.hideProgress();
        }
        showMaskWithText(message);
    }

    public void showMaskWithText(String message) {
        showMask();
        setMaskText(message);
    }

    public void showMaskWithRes(int message, boolean progress) {
        showMaskWithText(getResources().getString(message), progress);
    }

    public void showMaskWithRes(int message) {
        showMaskWithText(getResources().getString(message));
    }

    /**
     * Hides the mask (returning the state to content only if it was loading) and dismisses the
     * dialog if one was ever created.
     */
    public void hideLoading() {
        hideMask();
        dismissDialog();
    }

    /**
     * Also makes the mask's WarnView visible, which undoes an earlier hideMaskWarn.
     */
    public void setMaskText(String message) {
        maskWarnView.setMessage(message);
        showMaskWarn();
    }

    /**
     * The width goes straight into LayoutParams, so it is in pixels or a LayoutParams constant;
     * the height stays MATCH_PARENT.
     */
    public void setMaskWidth(int width) {
        maskLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void showContentDefault() {
        showContent();
    }

    public void setMaskTextRes(int resId) {
        setMaskText(getResources().getString(resId));
    }

    public void showMaskWarn() {
        setViewVisible(maskWarnView, true);
    }

    public void hideMaskWarn() {
        setViewVisible(maskWarnView, false);
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    public SimpleListener getListener() {
        return listener;
    }

    public void setListener(SimpleListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public int getState() {
        return state;
    }

    /**
     * Only the show and hide methods in this class change the state.
     */
    private void setState(int state) {
        this.state = state;
    }

    public PyDialog.BackListener getDialogListener() {
        return dialogListener;
    }

    public void setDialogListener(PyDialog.BackListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public RetryCallback getRetryCallback() {
        return retryCallback;
    }

    public void setRetryCallback(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    public void clearRetryCallback() {
        this.retryCallback = null;
    }

    public static interface RetryCallback {
        public void onRetry();
    }

    public WarnView getMaskWarnView() {
        return maskWarnView;
    }

    /**
     * Replaces only the reference that the mask methods use; the given view is not added to the
     * mask layout, and the view from init keeps its click listener.
     */
    public void setMaskWarnView(WarnView maskWarnView) {
        this.maskWarnView = maskWarnView;
    }


}
