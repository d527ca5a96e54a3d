/*
 * On the dialog's back action, hides the owner's loading state, then passes the event on to the
 * optional dialog listener.
 */
package com.galvatro.penyou.view;

class DialogDismissListener implements PyDialog.BackListener {
    final BaseRelativeLayout owner;

    DialogDismissListener(final BaseRelativeLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onBack() {
        owner.hideLoading();
        if (owner.dialogListener != null)
            owner.dialogListener.onBack();
    }
}
