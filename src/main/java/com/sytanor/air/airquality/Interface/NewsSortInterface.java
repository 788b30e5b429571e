package com.sytanor.air.airquality.Interface;

/**
 * Callback that takes an index string and an id string for sorting news.
 */
public interface NewsSortInterface {
    void newsSort(String index, String id);
}
