/*
 * Callback pair that reports either a stream link on success or an error text on failure.
 */
package com.zalvolio.tv.util.youtube;

public interface YoutubeCallBack {
  void onYoutubeSuccess(String streamLink);

  void onYoutubeFailure(String err);
}
