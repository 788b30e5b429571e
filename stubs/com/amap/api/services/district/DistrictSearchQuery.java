// Stand-in for AMap's DistrictSearchQuery: keyword, level and options of a district search.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;
    private String keywordsLevel;
    private int pageNum;
    private boolean showBoundary;
    private boolean showChild = true;

    public DistrictSearchQuery() {
    }

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
        this.pageNum = pageNum;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** Only districts of this level ("country", "province", "city", "district") are found; null: any. */
    public void setKeywordsLevel(String keywordsLevel) {
        this.keywordsLevel = keywordsLevel;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getKeywordsLevel() {
        return keywordsLevel;
    }

    public boolean isShowBoundary() {
        return showBoundary;
    }
}
