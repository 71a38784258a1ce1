/*
 * Holds the filter, sort and paging values of one catalog request in public fields. One
 * constructor builds a browse request with sort and order, and the other builds a search request
 * with a query and a page. tag, tagType and page can be set afterwards, so the same object can be
 * reused for the next page or for another tag row.
 */
package com.zalvolio.api.model;

/**
 * Query values of one catalog request. It is not sent as JSON: the providers pass its getters to
 * the service as query parameters, and Retrofit leaves out the null ones.
 */
public class CatalogRequest {
    public boolean parentalControl;
    public boolean porn;
    public boolean specialContent;
    public String language;
    public String sort;
    public String order;
    public String tag;
    public String tagType;
    /**
     * Starts at 1 for the browse constructor; the search constructor overwrites it with its
     * argument.
     */
    public int page = 1;
    public String query;

    /**
     * Browse form: query stays null, tag and tagType stay null until their setters are called, and
     * page is 1.
     */
    public CatalogRequest(boolean parentalControl, boolean porn, boolean specialContent, String language, String sort, String order) {
        this.parentalControl = parentalControl;
        this.porn = porn;
        this.specialContent = specialContent;
        this.language = language;
        this.sort = sort;
        this.order = order;
    }

    /**
     * Search form: sort, order, tag and tagType are left null.
     */
    public CatalogRequest(String query, int page, boolean parentalControl, boolean porn, boolean specialContent, String language) {
        this.query = query;
        this.page = page;
        this.parentalControl = parentalControl;
        this.porn = porn;
        this.specialContent = specialContent;
        this.language = language;
    }

    public boolean isParentalControl() {
        return parentalControl;
    }

    public boolean isPorn() {
        return porn;
    }

    public boolean isSpecialContent() {
        return specialContent;
    }

    public String getLanguage() {
        return language;
    }

    public String getSort() {
        return sort;
    }

    public String getOrder() {
        return order;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getQuery() {
        return query;
    }
}
