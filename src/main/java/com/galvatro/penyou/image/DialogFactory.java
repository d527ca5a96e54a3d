/*
 * Creates PyDialog instances with their message already set. When no message is given, it falls
 * back to the default dialog text.
 */
package com.galvatro.penyou.image;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.view.PyDialog;

public class DialogFactory {

	public static PyDialog createDialog(Context context) {
		return createDialog(context, R.string.dialog_default_content);
	}

	public static PyDialog createDialog(Context context, int messageResId) {
		PyDialog dialog = new PyDialog(context);
		dialog.setMessage(messageResId);
		return dialog;
	}
}
