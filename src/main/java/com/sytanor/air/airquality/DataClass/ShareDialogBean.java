/*
 * Carries what a share dialog needs: a title, content text, an image URL, a general share URL plus
 * one URL per share target, the IDs of the shared item, praise and collect flags, a user ID and
 * two callback-name strings. Every field is public and most also have a getter and setter, so both
 * ways of access read and write the same state. isPraised starts false, isCollected starts true
 * and userId starts as an empty string; the other fields start null.
 */
package com.sytanor.air.airquality.DataClass;

public class ShareDialogBean {
    public String shareTitle;
    public String shareUrl;
    public String shareUrlQzone;
    public String shareUrlWeibo;
    public String shareUrlWx;
    public String shareUrlWxMoments;
    public String shareUrlQQ;
    public String shareContext;
    public String shareImageUrl;
    public String newsId;
    public String informationId;
    /**
     * Starts false, so an item counts as not praised until setPraised(true) or a direct
     * assignment.
     */
    public boolean isPraised = false;
    public String userId = "";
    public String sourceType;
    /**
     * successFun, errorFun and title have no accessors, so they are reached only through the
     * public fields.
     */
    public String successFun;
    public String errorFun;
    public String title;
    /**
     * Starts true, unlike isPraised, so a new bean counts as collected until it is set otherwise.
     */
    public boolean isCollected = true;

    public String getShareUrlQQ() {
        return shareUrlQQ;
    }

    public void setShareUrlQQ(String shareUrlQQ) {
        this.shareUrlQQ = shareUrlQQ;
    }

    public String getShareUrlQzone() {
        return shareUrlQzone;
    }

    public void setShareUrlQzone(String shareUrlQzone) {
        this.shareUrlQzone = shareUrlQzone;
    }

    public String getShareUrlWx() {
        return shareUrlWx;
    }

    public void setShareUrlWx(String shareUrlWx) {
        this.shareUrlWx = shareUrlWx;
    }

    public String getShareUrlWxMoments() {
        return shareUrlWxMoments;
    }

    public void setShareUrlWxMoments(String shareUrlWxMoments) {
        this.shareUrlWxMoments = shareUrlWxMoments;
    }

    public String getShareUrlWeibo() {
        return shareUrlWeibo;
    }

    public void setShareUrlWeibo(String shareUrlWeibo) {
        this.shareUrlWeibo = shareUrlWeibo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContext() {
        return shareContext;
    }

    public void setShareContext(String shareContext) {
        this.shareContext = shareContext;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    /**
     * Boxes the primitive field on return; setIsCollected unboxes its argument, so passing null
     * throws a NullPointerException.
     */
    public Boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Boolean collected) {
        isCollected = collected;
    }
}
