/*
 * Renders the header of a details screen by binding a ContentDetail into an inflated layout,
 * showing optional fields only when they hold values. During bind it stores the favorite, viewed,
 * loading, season and episode views in public fields so later calls can toggle them.
 * setDetailCardView must come before binding, because the quality text is built from it. For a
 * show, bind ends by calling onDetailCreated. The caller then supplies seasons and episodes
 * through createSeasonAdapter, setEpisodeAdapter and setSeasonSelect, and the last two post to the
 * UI thread so they can be called from background callbacks.
 */
package com.zalvolio.tv.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.ContentDetail;
import com.zalvolio.tv.ui.adapter.EpisodeListAdapter;
import com.zalvolio.tv.util.ResourceCache;

public class DetailsViewDescriptionPresenter extends Presenter {

    public final Context context;
    public final Activity activity;
    public final OnDetailDescriptionListener listener;
    public final ResourceCache resourceCache = new ResourceCache();
    public View favoriteView , viewedView , loadingView , arrowDownView , seasonLayout , episodeListView;
    public RecyclerView episodeRecycler;
    public Spinner seasonSpinner;
    public DetailCardView detailCardView;
    /**
     * Read from the application settings and passed to getCvContents when the quality text is
     * built. It stays null if the lookup throws.
     */
    public Boolean linkReserved;

    public DetailsViewDescriptionPresenter(Context context, OnDetailDescriptionListener listener) {
        this.context = context;
        this.listener = listener;
        // The context must be an Activity. The cast sits outside the try, so any other context
        // throws here.
        this.activity = (Activity) context;
        try {
            linkReserved = ((MainApplication) activity.getApplication()).getSetting().getLinkReserved();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnDetailDescriptionListener{
        void onDetailCreated();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_detail_view_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // Each bind overwrites the view fields, so the setters below always act on the most
        // recently bound holder.
        TextView titleTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_title);
        TextView genreTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_genres);
        TextView yearTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_year);
        TextView ratedTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_rated);
        TextView durationTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_duration);
        ImageView qualityImage = (ImageView) resourceCache.getViewById(viewHolder.view, R.id.iv_quality);
        RatingBar ratingBar = (RatingBar) resourceCache.getViewById(viewHolder.view, R.id.ratingBar);
        TextView rateTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_rating);
        TextView sipnosisTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_sipnosis);
        TextView qualityTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_quality);
        TextView upperTv = (TextView) resourceCache.getViewById(viewHolder.view, R.id.tv_upper_title);
        View yearIcon = resourceCache.getViewById(viewHolder.view, R.id.iv_date);
        View durationIcon = resourceCache.getViewById(viewHolder.view, R.id.iv_time);
        favoriteView = resourceCache.getViewById(viewHolder.view, R.id.ll_favorite);
        viewedView = resourceCache.getViewById(viewHolder.view, R.id.ll_view);
        loadingView = resourceCache.getViewById(viewHolder.view, R.id.v_loading);
        // Binding starts with the loading view shown and the episode list and season row hidden.
        // setEpisodeAdapter later reverses this once episodes arrive.
        loadingView.setVisibility(View.VISIBLE);
        arrowDownView = resourceCache.getViewById(viewHolder.view, R.id.iv_arrow_down);
        episodeListView = resourceCache.getViewById(viewHolder.view, R.id.epidode_list_content);
        episodeListView.setVisibility(View.GONE);
        episodeRecycler = (RecyclerView) resourceCache.getViewById(viewHolder.view, R.id.rv_episode);
        episodeRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        episodeRecycler.setLayoutManager(linearLayoutManager);
        seasonSpinner = (Spinner) resourceCache.getViewById(viewHolder.view, R.id.sp_season);
        seasonLayout = resourceCache.getViewById(viewHolder.view, R.id.ll_season);
        seasonLayout.setVisibility(View.GONE);

        // The item must be a ContentDetail, or this cast throws.
        ContentDetail contentDetail = (ContentDetail) item ;

        titleTv.setText(contentDetail.getTitle());
        genreTv.setText(contentDetail.getGenres());

        if(contentDetail.getDuration() != null && !contentDetail.getDuration().isEmpty()){
            durationTv.setText(contentDetail.getDuration());
            durationIcon.setVisibility(View.VISIBLE);
        }

        if(contentDetail.getYear() != null && ! contentDetail.getYear().isEmpty()){
            yearIcon.setVisibility(View.VISIBLE);
            yearTv.setText(contentDetail.getYear());
        }

        if(contentDetail.getMediaType() != null && !contentDetail.getMediaType().isEmpty()){
            upperTv.setVisibility(View.VISIBLE);
            upperTv.setText(contentDetail.getMediaType().toUpperCase());
        }else upperTv.setVisibility(View.GONE);

        try {
            String language = new LanguagePrefs(context).getLanguageSelect();
            // An empty selection or "spa" shows getSinopsis. Any other language code shows
            // getSinopsisEnglish.
            if(language.isEmpty() || language.equals("spa")){
                sipnosisTv.setText(contentDetail.getSinopsis());
            }else{
                sipnosisTv.setText(contentDetail.getSinopsisEnglish());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(contentDetail.getRated() != null && !contentDetail.getRated().isEmpty()){
            ratedTv.setVisibility(View.VISIBLE);
            ratedTv.setText(contentDetail.getRated());
        }

        // The bar gets half the value while the text keeps the full number, so 7.6 shows as "7.6"
        // and 3.8 stars. A rating of 0 or less leaves both views as the layout set them.
        if(contentDetail.getRating() > 0f){
            rateTv.setVisibility(View.VISIBLE);
            rateTv.setText(String.valueOf(contentDetail.getRating()));
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(contentDetail.getRating() / 2);
        }

        // This block decides the final text and visibility of the duration. A value of "0.45"
        // loses its leading "0." and shows as "45 MIN". A null or empty duration hides the text.
        if(contentDetail.getDuration() != null && !contentDetail.getDuration().isEmpty()){
            try {
                durationTv.setVisibility(View.VISIBLE);
                // Strips a leading "0." and a trailing ".0", so "95.0" becomes "95 MIN".
                durationTv.setText(String.format("%s MIN", contentDetail.getDuration()
                        .replaceAll("^0\\.", "").replaceAll("\\.0$", "")));
            }catch (Exception e){
                durationTv.setVisibility(View.GONE);
            }
        }else{
            durationTv.setVisibility(View.GONE);
        }

        // Joins the quality of each content with "-". For example, HD then 4K gives "HD-4K", and
        // no contents gives "". The result is written back into contentDetail.
        String quality = "";
        for(Content content : detailCardView.getCvContents(linkReserved)){
            if(quality.isEmpty()) quality = content.getQuality();
            else quality = String.format("%s-%s" , quality , content.getQuality());
        }
        contentDetail.setQuality(quality);

        if(contentDetail.getQuality() != null){
            // A dash appears once two or more qualities were joined, so the whole list is shown as
            // text. A single value goes to setQualityIcon, and "" matches no icon, so the image is
            // hidden.
            if(contentDetail.getQuality().contains("-")){
                qualityImage.setVisibility(View.GONE);
                qualityTv.setText(contentDetail.getQuality());
            }else{
                setQualityIcon(qualityImage, contentDetail.getQuality());
            }
        }

        //Mostrar o ocultar opcion favorito
        favoriteView.setVisibility(contentDetail.isFavorite() ? View.VISIBLE : View.INVISIBLE);
        viewedView.setVisibility(contentDetail.isView() ? View.VISIBLE : View.INVISIBLE);

        // Non-show content stops here. The loading view stays visible until a caller runs
        // setLoadingProgressView(false), and the listener is not notified.
        if(!contentDetail.isShow()) return;

        // The season row takes the accent color while the spinner has focus and the primary color
        // otherwise.
        seasonSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                seasonLayout.setBackgroundColor(hasFocus
                        ? ContextCompat.getColor(context , R.color.accent)
                        : ContextCompat.getColor(context , R.color.primary));
            }else{
                seasonLayout.setBackgroundColor(ContextCompat.getColor(context , R.color.primary));
            }
        });

        // Only shows reach this line, which is the caller's cue to load seasons and episodes.
        listener.onDetailCreated();
        episodeRecycler.requestFocus();
    }

    /**
     * Prefixes each season with the localized season word, so ["1","2"] becomes that word followed
     * by 1 and by 2. It needs a prior bind, since seasonSpinner is set there, and any exception is
     * only logged.
     */
    public void createSeasonAdapter(String[] seasons){
        try{
            String[] newSeasons = new String[seasons.length];
            for(int i=0; i<seasons.length; i++){
                newSeasons[i] = String.format("%s %s", context.getString(R.string.season), seasons[i]);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, newSeasons);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            seasonSpinner.setAdapter(dataAdapter);
            seasonSpinner.setSelection(-1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Does nothing before the first bind.
     */
    public void setArrowDownVisible(boolean visible){
        if(arrowDownView != null)
            arrowDownView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public void setEpisodeVisible(boolean visible){
        //La lista de episodios se muestra o se oculta
        if(episodeListView == null) return;
        episodeListView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Has no null check, so it needs a prior bind. INVISIBLE keeps the view's space in the layout,
     * where GONE would collapse it.
     */
    public void setFavoriteVisible(boolean visible){
        //La opcion favorito ayuda a visualizar si es favorita el contenido
        favoriteView.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    public void setViewedVisible(boolean visible){
        //La opcion visto ayuda a visualizar si se ha visto el contenido
        viewedView.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Posted to the UI thread. It hides the loading view, shows the season row, attaches the
     * adapter, scrolls to the adapter's selected episode, and moves focus to the season spinner.
     */
    public void setEpisodeAdapter(final EpisodeListAdapter adapter){
        try {
            if(activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLoadingProgressView(false);
                    //Temporada se hace visible
                    seasonLayout.setVisibility(View.VISIBLE);
                    episodeRecycler.setAdapter(adapter);
                    episodeRecycler.scrollToPosition(adapter.getEpisodeSelectPosition());
                    seasonSpinner.requestFocus();
                    seasonSpinner.requestFocus(View.FOCUS_DOWN);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread. A listener set through setSeasonOnSelectedListener may be notified
     * of the new selection.
     */
    public void setSeasonSelect(final int position){
        try {
            if(activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    seasonSpinner.setSelection(position);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSeasonOnSelectedListener(AdapterView.OnItemSelectedListener selectedListener){
        seasonSpinner.setOnItemSelectedListener(selectedListener);
    }

    public void setSeasonFocus(){
        seasonSpinner.requestFocus();
    }

    /**
     * Has no null check, so it needs a prior bind.
     */
    public void setLoadingProgressView(boolean visible){
        loadingView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Must be called before onBindViewHolder, which reads this field to build the quality text.
     */
    public void setDetailCardView(DetailCardView detailCardView) {
        this.detailCardView = detailCardView;
    }

    /**
     * Only the exact labels "HD", "4K", "DVD" and "3D" have icons. Any other label, such as "hd"
     * or "", gives a null drawable and hides the view. A null quality returns with the view
     * unchanged.
     */
    public final void setQualityIcon(ImageView imageView, String quality){
        if(quality == null) return;
        Drawable drawable = null;
        switch (quality){
            case "HD":
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_quality_hd);
                break;
            case "4K":
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_quality_4k);
                break;
            case "DVD":
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_quality_dvd);
                break;
            case "3D":
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_quality_3d);
                break;
        }
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }
}
