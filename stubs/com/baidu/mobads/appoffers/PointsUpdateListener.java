// Stand-in for the Baidu offer wall SDK (com.baidu.mobads.appoffers): the points listener.
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {
    void onPointsUpdateFailed(String message);

    void onPointsUpdateSuccess(int totalPoints);
}
