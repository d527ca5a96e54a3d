/*
 * A status panel that shows a message, with an optional progress bar, for loading, failure, empty
 * and custom states. The starting text, progress visibility and text color come from the
 * warnViewAttrs styleable. Clicks anywhere on the inflated layout go to a WarnClickListener, and
 * an OnRetryListener can be stored through setListener. Each show method sets the progress bar,
 * then the message, then makes the panel visible.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

public class WarnView extends RelativeLayout {
	
	public interface OnRetryListener {
		public void onRetry();
	}

	private ProgressBar progressBar;
	private TextView messageView;
	OnRetryListener listener;
	
	
	
	public WarnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}
	
	public WarnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public WarnView(Context context) {
		super(context);
		initView(context, null, 0);
	}
	
	private void initView(Context context, AttributeSet attrs, int defStyle) {

		TypedArray array = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.warnViewAttrs);

		// If a styleable attribute is not set, the defaults apply: false for progress and 0 for
		// color.
		String text = array.getString(R.styleable.warnViewAttrs_warnText);
		
		boolean showProgress = array
				.getBoolean(R.styleable.warnViewAttrs_showProgress,
						false);
		
		int msgColor = array.getColor(R.styleable.warnViewAttrs_warnTextColor, 0);
		array.recycle();

		View rootView = ViewUtil.inflateView(context,
				R.layout.view_warn, this);

		progressBar = ViewUtil.findView(rootView,
				R.id.view_warn_progressbar);

		ViewUtil.setVisible(progressBar, showProgress);

		messageView = ViewUtil.findView(rootView,
				R.id.view_warn_tv);

		messageView.setText(text);

		// 0 is the getColor default, so it means no color was given and the layout's own color is
		// kept; a color that resolves to 0 in XML is therefore ignored too.
		if(msgColor != 0) {
			messageView.setTextColor(msgColor);
		}
		
		rootView.setOnClickListener(new WarnClickListener(this));
	}
	


	public void showLoading() {
		showProgress();
		setMessage("加载中");
		show();
	}
	
	public void showLoadFailed() {
		hideProgress();
		setMessage("加载失败,点击重试");
		show();
	}
	
	public void showEmpty() {
		hideProgress();
		setMessage("没有更多啦!");
		show();
	}
	
	public void showTapToReload(){
		hideProgress();
		setMessage("点击屏幕  重新加载!");
		show();
	}

	
	
	public void setMessage(String message){
		// A null message is shown as an empty string.
		messageView.setText(message == null ? "" : message);
	}
	
	/**
	 * 显示并在进度条后显示文字
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		showProgress();
		setMessage(message);
		show();
	}
	
	/**
	 * Shows the panel with the progress bar and the resource text, as showMessage does.
	 */
	public void setMessageRes(int messageId){
		showMessage(getResources().getString(messageId));
	}

	
	/**
	 * 显示并在文字显示，以后再设置文字不会再显示进度条
	 * 
	 * @param message
	 */
	public void showStaticMessage(String message) {
		hideProgress();
		setMessage(message);
		show();
	}
	
	/**
	 * Shows the resource text without the progress bar, as showStaticMessage does.
	 */
	public void showMessageRes(int messageId){
		showStaticMessage(getResources().getString(messageId));
	}
	
	public void showProgress() {
		ViewUtil.setVisible(progressBar, true);
	}
	
	public void hideProgress() {
		ViewUtil.setVisible(progressBar, false);
	}
	
	public void makeInvisible() {
		// INVISIBLE keeps the panel's space in the layout; clearAndHide uses GONE, which gives
		// that space up.
		setVisibility(View.INVISIBLE);
	}
	
	public void clearAndInvisible() {
		setVisibility(View.INVISIBLE);
		setMessage("");
	}
	
	public void clearAndHide() {
		setVisibility(View.GONE);
		setMessage("");
	}
	
	public void setMessageColor(int color) {
		messageView.setTextColor(color);
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
	}

	public OnRetryListener getListener() {
		return listener;
	}

	public void setListener(OnRetryListener listener) {
		this.listener = listener;
	}
	
	public void clearListener(){
		this.listener = null;
	}

}
