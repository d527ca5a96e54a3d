/*
 * Reports the result of a social share with short toasts; onStart does nothing.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.galvatro.penyou.R;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final SocialShareManager owner;
    private final Context context;

    ShareResultListener(SocialShareManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Code 200 shows the success toast. Any other code shows the failure text with the code in
        // brackets, plus the no-authority text for -101. The exception is 40000, which shows no
        // toast at all. For example, -101 gives the failure text, then "[-101] ", then the
        // no-authority message.
        if (eCode == 200) {
            Toast.makeText(context, context.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            if (eCode == -101) {
                eMsg = context.getString(R.string.share_no_authority);
            }

            if (40000 != eCode) {
                Toast.makeText(context, context.getString(R.string.share_fail) + "[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
