// Stand-in for the Umeng social SDK: anything that can be shared as media.
package com.umeng.socialize.media;

public interface UMediaObject {
}
