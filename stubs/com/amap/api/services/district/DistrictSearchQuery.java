// Stand-in for AMap's DistrictSearchQuery: keyword, level and options of a district search.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;
    private String keywordsLevel;
    private boolean showBoundary;

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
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

    /** Found districts never list their children here. */
    public void setShowChild(boolean showChild) {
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
