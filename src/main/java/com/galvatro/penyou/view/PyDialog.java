package com.galvatro.penyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal loading dialog: a spinner and a message.
 */
public class PyDialog extends Dialog {

	public interface BackListener {
		void onBack();
	}

	private final TextView messageView;
	private BackListener backListener;

	public PyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setPadding(padding, padding, padding, padding);
		content.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(padding, 0, 0, 0);
		content.addView(messageView);
		setContentView(content);
	}

	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	/**
	 * Backing out of the dialog tells the back listener, then closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		if (backListener != null) {
			backListener.onBack();
		}
		super.onBackPressed();
	}
}
