/*
 * Turns a selected catalogue item into a start of the details activity, packing the entity, its
 * card, the content and audio lists, the saved position and the UI flags into the intent. Call
 * stores the clicked view holder and the genre, then onSuccess casts the item by optionId and
 * rebuilds its card. It goes through launchWithWatch, launchWithHistory and resolveAndLaunch to
 * reach openDetailsActivity. The saved position comes from the history store, and for the
 * recent-view genre the entity is first fetched again by id.
 */
package com.zalvolio.tv.ui.fragment.base.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.leanback.widget.Presenter;

import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.logic.detail.base.DetailCallback;
import com.zalvolio.tv.data.logic.detail.base.DetailOption;
import com.zalvolio.tv.data.logic.detail.base.DetailOptionConfig;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.base.Interface.ProviderCallback;
import com.zalvolio.tv.ui.CardView.ImageCardView;
import com.zalvolio.tv.v2.detail.DetailsActivity;

import java.util.ArrayList;

/**
 * Lanza la vista de detalle ({@code DetailsActivity}) para la entidad seleccionada.
 */
public class DetailLogic implements DetailCallback {

    /**
     * When true, the calling activity is finished right after the details activity starts without
     * error.
     */
    public boolean finished = false;
    public final Activity activity;
    public final ProviderCallback callback;
    public final OptionId optionId;
    /**
     * Set by Call. openDetailsActivity casts its view to ImageCardView, so Call must run before
     * any launch method is used.
     */
    public Presenter.ViewHolder viewHolder;
    public int presenterPosition;
    /**
     * Episode reference for series. While empty, the series' last episode is left as it is. It
     * must not be null, since onSuccess calls isEmpty on it.
     */
    public String reference = "";
    public String genre;
    /**
     * Read from the application settings in the constructor and passed to getCvContents when the
     * intent is built. It stays null if that read fails.
     */
    public Boolean linkReserved;

    public DetailLogic(Activity activity, OptionId option, ProviderCallback callback) {
        this.activity = activity;
        this.optionId = option;
        this.callback = callback;
        // Any exception here, such as the application not being a MainApplication, is printed and
        // leaves linkReserved null.
        try {
            MainApplication app = (MainApplication) activity.getApplication();
            this.linkReserved = app.getSetting().getLinkReserved();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shortcut that passes an empty genre.
     */
    public void Call(Presenter.ViewHolder viewHolder, Object object) {
        Call(viewHolder, object, "");
    }

    /**
     * Lanza el detalle de la entidad recibida. Si {@code genre} es "Recientes", la ficha se
     * resuelve antes por id
     * ({@link #resolveAndLaunch(String, Object, DetailCardView, String, DetailOption, long, String)}).
     */
    public void Call(Presenter.ViewHolder viewHolder, Object object, String genre) {
        // Both fields must be stored before onSuccess, because the launch chain reads viewHolder
        // and genre from them.
        this.viewHolder = viewHolder;
        this.genre = genre;
        try {
            // Exceptions thrown on this thread by the launch chain, such as an entity of the wrong
            // type for optionId, reach the caller only as the generic loading-error string.
            onSuccess(object);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(activity.getString(R.string.videos_loading_error));
        }
    }

    @Override
    public void onFailure(String message) {
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(Object object) {
        // Each case casts object to the entity class of optionId. A mismatch throws
        // ClassCastException, which skips onEndTransation and lands in Call's catch.
        switch (optionId) {
            case MOVIE: {
                Movie movie = (Movie) object;
                movie.setDetailCardView();
                launchWithWatch(movie.getId(), movie, movie.getDetailCardView(), DetailOptionConfig.getForMovie());
            }
            break;
            case SHOW: {
                Serie serie = (Serie) object;
                serie.setDetailCardView();
                // Series pass their media card view rather than the detail card, and a non-empty
                // reference overrides the last episode before the launch.
                if (!reference.isEmpty()){
                    serie.setLastEpisode(reference);
                }
                launchWithWatch(serie.getId(), serie, serie.getMediaCardView(), DetailOptionConfig.getForSerie());
            }
            break;
            case DOCUMENT:{
                Documentary documentary = (Documentary) object;
                documentary.setDetailCardView();
                launchWithWatch(documentary.getId(), documentary, documentary.getDetailCardView(), DetailOptionConfig.getForDocumentary());
            }
            break;
            case MUSIC:{
                Music music = (Music) object;
                music.setDetailCardView();
                launchWithWatch(music.getId(), music, music.getDetailCardView(), DetailOptionConfig.getForMusic());
            }
            break;
            default:
                break;
        }
        // Runs once the launch chain returns, even for an unknown option. With the recent-view
        // fetch, the details activity may start only after this.
        callback.onEndTransation();
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final boolean isFinished() {
        return finished;
    }

    public void setPresenterPositionSelect(int presenterPosition) {
        this.presenterPosition = presenterPosition;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public final void launchWithWatch(String id, Object object, DetailCardView detailCardView, DetailOption detailOptionAction) {
        // Todas las categorías lanzan el detalle con el botón "Ver".
        launchWithHistory(id, object, detailCardView, detailOptionAction, activity.getString(R.string.watch));
    }

    public final void launchWithHistory(String id, Object object, DetailCardView detailCardView, DetailOption detailOptionAction, String actionButtonTitle) {
        // Stays 0 when the history lookup throws. For example, a getById that returns null makes
        // getCvPosition throw NullPointerException, and the details open at position 0.
        long position = 0;
        try {
            HistoryFactory factory = new HistoryFactory(activity);
            position = factory.getById(id).getCvPosition();
        } catch (Exception ignored) {

        }
        resolveAndLaunch(id, object, detailCardView, genre, detailOptionAction, position, actionButtonTitle);
    }

    /**
     * Si el género no es "Recientes", lanza directamente con la entidad recibida
     * ({@code object}). Si lo es, resuelve la ficha completa por {@code id} con
     * {@link DetailContentProvider}; si falla, cae a la recibida.
     */
    public final void resolveAndLaunch(String id, Object object, DetailCardView detailCardView, String genre, DetailOption detailOptionAction, long position, String actionButtonTitle){
        try {
            // A null genre throws here, and the catch below opens the details directly with the
            // received object.
            if (!(genre.equals(activity.getString(R.string.recent_view)))){
                openDetailsActivity(object, detailCardView, genre, detailOptionAction, position, actionButtonTitle);
                return;
            }
            DetailContentProvider detailContentProvider = new DetailContentProvider(activity, optionId);
            detailContentProvider.findById(id, object, new DetailContentProvider.OnFindById() {
                @Override
                public void onSuccess(Object object) {
                    // Launches with the fetched entity, but with the card built from the received
                    // one, since detailCardView comes from the outer call.
                    launchDetails(DetailLogic.this, object, detailCardView, genre, detailOptionAction, position, actionButtonTitle);
                }

                @Override
                public void onFailure(String message) {
                    // On failure the received object is used, so the details screen still opens.
                    launchDetails(DetailLogic.this, object, detailCardView, genre, detailOptionAction, position, actionButtonTitle);
                }
            });

        }catch (Exception e) {
            openDetailsActivity(object, detailCardView, genre, detailOptionAction, position, actionButtonTitle);
        }
    }

    /**
     * Static entry used by the findById callbacks. It only forwards to openDetailsActivity on the
     * given instance.
     */
    public static void launchDetails(DetailLogic detailLogic, Object object, DetailCardView detailCardView, String genre, DetailOption detailOptionAction, long position, String actionButtonTitle) {
        detailLogic.openDetailsActivity(object, detailCardView, genre, detailOptionAction, position, actionButtonTitle);
    }

    /**
     * object must implement Parcelable and viewHolder.view must be an ImageCardView. Otherwise the
     * casts below throw outside the try, before the intent is sent.
     */
    public final void openDetailsActivity(Object object, DetailCardView detailCardView, String genre, DetailOption detailOptionAction, long position, String actionButtonTitle) {
        Intent in = new Intent(activity, DetailsActivity.class);
        in.putExtra("entidad", (android.os.Parcelable) object);
        in.putExtra("detailCardView", detailCardView);

        // The content list depends on linkReserved. It is copied into an ArrayList because
        // putParcelableArrayList takes that type.
        ArrayList<Content> cvContents = new ArrayList<>(detailCardView.getCvContents(linkReserved));

        Bundle b = new Bundle();
        b.putParcelableArrayList("content", cvContents);
        in.putExtras(b);

        ArrayList<String> cvAudios = new ArrayList<>(detailCardView.getCvAudio());
        in.putStringArrayListExtra("audio", cvAudios);

        in.putExtra("genre", genre);
        // The extra keys are the only link to the receiving screen, so renaming one here changes
        // what the details activity gets.
        in.putExtra("optionID", optionId.getValue());
        in.putExtra("showAction", detailOptionAction.isShowAction());
        in.putExtra("isTv", detailOptionAction.isTv());
        in.putExtra("showTreiler", detailOptionAction.isShowTreiler());
        // The view and favourite flags come from the icons shown on the clicked card, not from the
        // entity.
        in.putExtra("view", ((ImageCardView) viewHolder.view).isShowViewIcon());
        in.putExtra("favorite", ((ImageCardView) viewHolder.view).isShowFavoriteIcon());
        in.putExtra("position", position);
        in.putExtra("presenterPosition", presenterPosition);
        in.putExtra("actionButtonTitle", actionButtonTitle);
        in.putExtra("showFavoriteButton", detailOptionAction.isShowFavorite());

        try {
            // setFlags replaces any flags already on the intent. CLEAR_TOP removes the activities
            // above an existing details activity in the task instead of stacking a new one.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(in);

            // If startActivity throws, finish is skipped and the error is only printed.
            if (isFinished()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
