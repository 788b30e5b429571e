package com.sytanor.air.airquality.Interface;

/**
 * Callbacks for news actions. newsEdit takes no arguments, and each of the other five takes an
 * index string and an id string.
 */
public interface NewsControlInterface {
    void newsEdit();

    void newsPush(String index, String id);

    void newsPublish(String index, String id);

    void newsOffline(String index, String id);

    void isBottom(String index, String id);

    void isNotBottom(String index, String id);

}
