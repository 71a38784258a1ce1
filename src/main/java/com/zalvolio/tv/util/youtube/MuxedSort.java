/*
 * Orders muxed streams by the natural order of their quality values, so sorting puts the smallest
 * quality value first.
 */
package com.zalvolio.tv.util.youtube;

import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream;

import java.util.Comparator;

public class MuxedSort implements Comparator<MuxedStream> {
  @Override
  public int compare(MuxedStream muxedStream, MuxedStream t1) {
    return muxedStream.getQuality().compareTo(t1.getQuality());
  }
}
