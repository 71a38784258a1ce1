/*
 * Deletes every locally stored history row. DBO exceptions reach the caller.
 */
package com.zalvolio.domain.factory;

import com.zalvolio.tv.data.dbo.HistoryDbo;

public class LocationData {

    public static void cleanData() throws Exception {
        HistoryDbo dbo = new HistoryDbo();
        dbo.deteleAll();
    }
}
