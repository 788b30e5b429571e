package com.sytanor.air.airquality.Interface;

import com.sytanor.air.airquality.DataClass.BatchDataControllerRankingDataClass;

/**
 * Callback that receives one countyRankingListInfo value from BatchDataControllerRankingDataClass.
 */
public interface AqiDailyInterface {
    void getThirdAqiDailyInterfaceCallBack(BatchDataControllerRankingDataClass.countyRankingListInfo countyRankingListInfo);
}
