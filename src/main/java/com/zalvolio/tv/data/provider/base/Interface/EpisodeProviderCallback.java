package com.zalvolio.tv.data.provider.base.Interface;

import com.zalvolio.entity.Serie;

/**
 * Result of loading a show with its episodes.
 */
public interface EpisodeProviderCallback {
    void onEpisodeSuccess(Serie serie);

    void onEpisodeFailure(Exception e);
}
