// Stand-in for the Umeng share SDK's platform list (only the platforms the share sheet offers).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
