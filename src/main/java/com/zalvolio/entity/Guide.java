/*
 * Binds a tv XML document to a list of GuideTv entries, one per programme child; strict=false lets
 * Simple XML skip any other elements and attributes.
 */
package com.zalvolio.entity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict=false,name="tv")
public class Guide {


    @ElementList(name="programme",inline=true)
    public List<GuideTv> guideTvs = new ArrayList<>();

    public List<GuideTv> getGuideTvs() {
        return guideTvs;
    }

    public void setGuideTvs(List<GuideTv> guideTvs) {
        this.guideTvs = guideTvs;
    }
}
