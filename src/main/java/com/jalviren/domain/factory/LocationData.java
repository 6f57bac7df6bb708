/*
 * Clears all local history records; any exception propagates to the caller.
 */
package com.jalviren.domain.factory;

import com.jalviren.tv.data.dbo.HistoryDbo;

public class LocationData {

    public static void cleanData() throws Exception {
        new HistoryDbo().deteleAll();
    }
}
