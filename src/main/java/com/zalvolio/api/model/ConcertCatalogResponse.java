package com.zalvolio.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the concert catalog: rows grouped by tag, and the next page number (0 when there is
 * none).
 */
public class ConcertCatalogResponse {
    public List<ConcertRecords> records = new ArrayList<>();
    public int nextPage = 0;

    public List<ConcertRecords> getRecords() {
        return records;
    }

    public int getNextPage() {
        return nextPage;
    }
}
