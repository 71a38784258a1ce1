package com.zalvolio.api.model;

import com.zalvolio.entity.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * One catalog row: tagType 0 is a special tag (oscar, premiere, added, only_english), 2 a genre.
 */
public class MovieRecords {
    public String tag = "";
    public int tagType = 0;
    public List<Movie> data = new ArrayList<>();

    public String getTag() {
        return tag;
    }

    public int getTagType() {
        return tagType;
    }

    public List<Movie> getData() {
        return data;
    }
}
