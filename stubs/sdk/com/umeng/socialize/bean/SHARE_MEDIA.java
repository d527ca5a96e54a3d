// Stand-in for the Umeng social SDK: the platforms, named in lower case where written out.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA, QZONE;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
