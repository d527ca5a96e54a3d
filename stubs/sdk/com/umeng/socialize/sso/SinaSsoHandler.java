// Stand-in for the Umeng social SDK: the Sina sign-in handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5703;

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
