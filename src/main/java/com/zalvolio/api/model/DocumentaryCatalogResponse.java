package com.zalvolio.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the documentary catalog: rows grouped by tag, and the next page number (0 when there is
 * none).
 */
public class DocumentaryCatalogResponse {
    public List<DocumentaryRecords> records = new ArrayList<>();
    public int nextPage = 0;

    public List<DocumentaryRecords> getRecords() {
        return records;
    }

    public int getNextPage() {
        return nextPage;
    }
}
