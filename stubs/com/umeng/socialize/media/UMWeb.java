// Stand-in for the Umeng share SDK's web link media.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
