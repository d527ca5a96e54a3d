// Stand-in for the Umeng social SDK: a QZone share.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
