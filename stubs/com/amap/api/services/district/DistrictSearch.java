// Stand-in for AMap's DistrictSearch: answers from districts.txt beside it (name|citycode|level|lng,lat|ring|ring...).
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    /**
     * The context is ignored here, whereas AMap's DistrictSearch needs it to reach AMap's online
     * district service. This stub never goes online and answers only from its local data file.
     */
    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** Searches off the main thread and answers the listener on the main thread. */
    public void searchDistrictAsyn() {
        final DistrictSearchQuery searched = query;
        final OnDistrictSearchListener answer = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DistrictResult result = search(searched);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            answer.onDistrictSearched(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** Districts whose name starts with the keywords, at the query's level. */
    private static DistrictResult search(DistrictSearchQuery query) {
        ArrayList<DistrictItem> found = new ArrayList<>();
        String keywords = query != null && query.getKeywords() != null ? query.getKeywords().trim() : "";
        try {
            for (String[] row : SearchData.read(DistrictSearch.class, "districts.txt")) {
                String level = query != null ? query.getKeywordsLevel() : null;
                if (keywords.isEmpty() || !row[0].startsWith(keywords) || (level != null && !level.isEmpty() && !level.equals(row[2]))) {
                    continue;
                }
                String[] center = row[3].split(",");
                String[] boundary = query.isShowBoundary() ? Arrays.copyOfRange(row, 4, row.length) : new String[0];
                found.add(new DistrictItem(row[0], row[1],
                        new LatLonPoint(Double.parseDouble(center[1]), Double.parseDouble(center[0])), boundary));
            }
        } catch (IOException | RuntimeException e) {
            return new DistrictResult(found, new AMapException(AMapException.CODE_AMAP_DATA_UNREADABLE, "district data: " + e));
        }
        if (found.isEmpty()) {
            return new DistrictResult(found, new AMapException(AMapException.CODE_AMAP_NO_RESULT, "no district matches " + keywords));
        }
        return new DistrictResult(found, new AMapException(AMapException.CODE_AMAP_SUCCESS, "success"));
    }
}
