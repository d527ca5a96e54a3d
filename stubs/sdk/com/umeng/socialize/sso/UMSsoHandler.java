// Stand-in for the Umeng social SDK: a platform's sign-in handler, known by its request code.
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * Only logs; the SDK completes the platform sign-in here.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.d("UMSsoHandler", "authorizeCallBack " + requestCode + " " + resultCode);
    }
}
