/*
 * Wraps common view lookups, inflation and visibility changes. The typed find methods cast to
 * whatever view type the caller assigns the result to.
 */
package com.galvatro.penyou.image;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatro.penyou.sync.ApiHelper;

public class ViewUtil {

	/**
	 * Null when the activity's content holds no view with this id.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Activity activity, int id) {
		// Unchecked cast: assigning the result to the wrong view type throws ClassCastException at
		// the caller.
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	public static View findViewWithTag(View root, Object tag) {
		// Searches root and all its descendants, root included, and returns null when no view has
		// an equal tag.
		return root.findViewWithTag(tag);
	}

	/**
	 * Inflates with no parent and returns the layout root.
	 */
	public static View inflateView(Context context, int layoutId) {
		return inflateView(context, layoutId, null);
	}

	/**
	 * With a root the layout is attached to it and the root is returned.
	 */
	public static View inflateView(Context context, int layoutId, ViewGroup root) {
		return LayoutInflater.from(context).inflate(layoutId, root);
	}

	/**
	 * Hidden views are GONE, like the layouts' own setViewVisible helpers.
	 */
	public static void setVisible(View view, boolean visible) {
		// GONE also frees the view's layout space, unlike INVISIBLE.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets the listener on each direct child only.
	 */
	public static void setOnClickListenerForAll(ViewGroup parent, View.OnClickListener listener) {
		// Delegates to ApiHelper, so any change to which views get the listener must be made
		// there.
		ApiHelper.getInstance().setChildrenOnClickListener(parent, listener);
	}
}
