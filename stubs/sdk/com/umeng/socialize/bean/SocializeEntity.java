// Stand-in for the Umeng social SDK: what one share posted.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {

    public final SHARE_MEDIA platform;

    public final String content;

    public final UMediaObject media;

    public SocializeEntity(SHARE_MEDIA platform, String content, UMediaObject media) {
        this.platform = platform;
        this.content = content;
        this.media = media;
    }
}
