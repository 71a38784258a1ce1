/*
 * Launches playback of a detail screen's content in two steps. launch() picks one Content from the
 * card and asks URLFactory for a playable URL; on success, buildIntent() packs that URL with the
 * card's title, cover and id and the caller's quality, position, audio, subtitle and favourite
 * choices into a PlayerActivity intent. Both methods read the fields, so the caller fills them
 * through the setters first, at least detailCardView and application. The outcome only arrives
 * through LaunchCallback, since launch() returns nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.PlayerActivity;
import com.zalvolio.tv.player.presenter.PlayerPresenter;
import com.zalvolio.tv.util.urlfactory.URLFactory;
import com.zalvolio.tv.util.urlfactory.URLProvider;

import java.util.List;

/**
 * Builds the PlayerActivity intent for a detail screen's content: picks the content of the chosen
 * quality, resolves its link and hands the intent to the callback.
 */
public class PlayerLauncher {

    /**
     * Receives launch()'s result: either the ready PlayerActivity intent or a localized error
     * message to show.
     */
    public interface LaunchCallback {
        void onLaunch(Intent intent);

        void onError(String message);
    }

    public final Activity activity;
    public DetailCardView detailCardView;
    public MainApplication application;
    /**
     * Start position for playback; it is narrowed to an int when put on the intent.
     */
    public Long position = 0L;
    public String qualitySelect = "";
    public int qualityPosition;
    public String audioSelect = "";
    public String subtitleSelect = "";
    public boolean hd;
    public String quality = "";
    public boolean favorite;
    /**
     * Together with serie, this turns the intent into a playlist; both must be non-null for that.
     */
    public List<Episode> episodes;
    public Serie serie;

    public PlayerLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * With several contents the one at the chosen quality position plays, otherwise the first.
     */
    public void launch(final Object entidad, boolean isMulty, final LaunchCallback callback) {
        // Any exception thrown in this block, such as from a null detailCardView or application,
        // an empty content list or a negative qualityPosition, ends in onError with the generic
        // player error instead of propagating.
        try {
            List<Content> contents = detailCardView.getCvContents(application.getSetting().getLinkReserved());
            // With 3 contents and qualityPosition 2, index 2 plays; with qualityPosition 5, index
            // 0 plays; with a single content, index 0 plays whatever the position.
            final Content content = contents.get(contents.size() > 1 && qualityPosition < contents.size() ? qualityPosition : 0);
            // The first matching flag wins, in the order YouTube, Google Storage, CDN; a content
            // with none of these flags goes through OTHER.
            URLProvider provider = content.isYoutube() ? URLProvider.YOUTUBE
                    : content.isGoogleStorage() ? URLProvider.GOOGLE
                    : content.isCdnLink() ? URLProvider.CDN : URLProvider.OTHER;
            new URLFactory(activity, content.getLink(), provider, content.getLinkType(), true)
                    .extractor(new URLFactory.ExtractorListener() {
                        @Override
                        public void onFailure(String message) {
                            // The extractor's own message is dropped and replaced by the generic
                            // player error text.
                            callback.onError(activity.getString(R.string.player_custom_error));
                        }

                        @Override
                        public void onSuccess(String url) {
                            // The same content whose link was resolved supplies the quality on the
                            // intent.
                            callback.onLaunch(buildIntent(entidad, content, url));
                        }
                    });
        } catch (Exception e) {
            callback.onError(activity.getString(R.string.player_custom_error));
        }
    }

    public final Intent buildIntent(Object entidad, Content content, String url) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.setData(Uri.parse(url));
        intent.setAction(PlayerPresenter.ACTION_VIEW);
        intent.putExtra(PlayerPresenter.TITLE_EXTRA, detailCardView.getCvTitle());
        intent.putExtra(PlayerPresenter.URL_IMAGE_EXTRA, detailCardView.getCvCovertUrl());
        intent.putExtra(PlayerPresenter.CONTENT_ID_EXTRA, detailCardView.getCvId());
        // A content with an empty quality string falls back to the quality the caller set.
        intent.putExtra(PlayerPresenter.QUALITY_EXTRA, content.getQuality().isEmpty() ? quality : content.getQuality());
        intent.putExtra(PlayerPresenter.EXTRA_POSITION, position.intValue());
        intent.putExtra(PlayerPresenter.AUDIO_SELECT, audioSelect);
        intent.putExtra(PlayerPresenter.SUBTITLE_SELECT, subtitleSelect);
        intent.putExtra(PlayerPresenter.IN_FAVORITE, favorite);
        // entidad must be Parcelable; otherwise this cast throws a ClassCastException.
        intent.putExtra(PlayerPresenter.ENTITY, (Parcelable) entidad);
        // On-demand titles keep their position and history, close (or go to the next episode) at
        // the end, and fall back to the default video with a dialog on errors.
        intent.putExtra(PlayerPresenter.NEED_CONTROL_POSITION, true);
        intent.putExtra(PlayerPresenter.CLOSE_WHEN_FINISH, true);
        intent.putExtra(PlayerPresenter.SHOW_ERROR_BY_DIALOG, true);
        // With either episodes or serie null, no playlist flag is set and the player gets a single
        // item.
        if (episodes != null && serie != null) {
            // The player reads the episode list and the show from the application.
            application.setObjectsParces(serie, episodes);
            intent.putExtra(PlayerPresenter.PLAY_LIST, true);
        }
        return intent;
    }

    public void setDetailCardView(DetailCardView detailCardView) {
        this.detailCardView = detailCardView;
    }

    public void setApplication(MainApplication application) {
        this.application = application;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setQualitySelect(String qualitySelect) {
        this.qualitySelect = qualitySelect;
    }

    public void setQualityPosition(int qualityPosition) {
        this.qualityPosition = qualityPosition;
    }

    public void setAudioSelect(String audioSelect) {
        this.audioSelect = audioSelect;
    }

    public void setSubtitleSelect(String subtitleSelect) {
        this.subtitleSelect = subtitleSelect;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public void setSerie(Serie serie) {
        this.serie = serie;
    }
}
