/*
 * Re-exports the custom views' styleable attribute arrays under one nested class, so view code
 * reads them here instead of from R directly. A second nested class is kept for drawable ids.
 */
package com.galvatro.penyou;

/**
 * Resource tables the views read by position.
 */
public class AppResources {

	/**
	 * The attribute arrays of the custom views; each index a view reads is the position of that
	 * attribute in its R.styleable array.
	 */
	public static class ViewStyleables {
		/**
		 * Each field points at the same array object as R.styleable, so indexes into it follow the
		 * generated attribute order.
		 */
		public static final int[] SearchConditionView = R.styleable.SearchConditionView;
		public static final int[] warnViewAttrs = R.styleable.warnViewAttrs;
		public static final int[] RoundAndOvalImageView = R.styleable.RoundAndOvalImageView;
		public static final int[] GroupView = R.styleable.GroupView;
		public static final int[] SettingView = R.styleable.SettingView;
		public static final int[] CornersImageView = R.styleable.CornersImageView;
		public static final int[] IconButton = R.styleable.IconButton;
	}

	/**
	 * Drawable ids looked up by field name; none are listed yet.
	 */
	public static class DrawableIds {
	}
}
