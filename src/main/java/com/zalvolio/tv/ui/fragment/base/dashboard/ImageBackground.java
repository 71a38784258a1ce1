/*
 * Abstract Leanback browse fragment that drives a dashboard's background image and info panel from
 * a list of slides. setTitleUI looks up views in the hosting activity and hides the detail rows,
 * and prepareBackgroundManager must run before defaultBackground or loadBackgroundImage, which use
 * the manager and screen metrics it sets. getSlideList copies slideInfo into slideNormal or
 * slideChildren according to onlyChildren, and filterSlidesByType reads whichever list matches the
 * flag. updateInfo turns the selected dashboard button into a content-type string. That string
 * picks the first matching slide for the background and fills the recommendations row, whose focus
 * and click callbacks change the shown slide or open a browser screen through the player view.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.SlideInfo;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.ui.presenter.DashboardPlayerPresenter;
import com.zalvolio.tv.ui.presenter.DashboardRowPresenter;
import com.zalvolio.tv.ui.view.DashboardPlayerView;
import com.zalvolio.tv.v2.core.utils.HorizontalSpaceItemDecoration;
import com.zalvolio.tv.v2.detail.adapter.GenresAdapter;
import com.zalvolio.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public abstract class ImageBackground extends BrowseFragment
{
    /**
     * URL of the latest background request. The Glide callback in loadBackgroundImage compares
     * against it so that only the most recent request is drawn.
     */
    public String currentUrlBackground = "";

    public Handler handler = new Handler();

    /**
     * Set by updateInfo and read by setGenres to pick the genre table. setGenres switches on it,
     * so a null value throws there and the catch leaves the genre row unchanged.
     */
    public OptionId currentOption;

    public TextView infoTypeText;

    public TextView creditNotifyText;

    public TextView dateExpiredText;

    public TextView adsText;

    public TextView infoTitleText;

    public TextView infoSynopsisText;

    public TextView detailDurationText;

    public TextView detailYearText;

    public TextView detailRatedText;

    /**
     * Filled by getSlideList only when onlyChildren is false. A null list is treated as empty by
     * filterSlidesByType.
     */
    public List<SlideInfo> slideNormal;

    /**
     * Filled by getSlideList only when onlyChildren is true.
     */
    public List<SlideInfo> slideChildren;

    public View infoView;

    public View  playerFragmentView;

    public View  browseContainer;

    public View  miniLogo;

    public RecyclerView  recommendRecycler;

    public RecyclerView rvDashboardButton;

    public View dashboardButtonLayout;

    public RecyclerView genresRecycler;

    public View durationLayout;

    public View dateLayout;

    public View ratedLayout;

    public View adsLayout;

    public BackgroundManager backgroundManager;

    public DisplayMetrics displayMetrics;

    /**
     * Receives coming-soon slides through notifyInfoSelected. It stays null until
     * setOnDashboardCardViewCallback is called.
     */
    public DashboardRowPresenter.OnDashboardCardviewCallback cardViewCallback;

    /**
     * Set by playerSetup. Recommendation stop events and openSlideInBrowser do nothing while it is
     * null.
     */
    public DashboardPlayerView playerView;

    /**
     * Source list that getSlideList copies from. It must be set before getSlideList runs, or the
     * loop throws.
     */
    public List<SlideInfo> slideInfo;

    /**
     * Chooses which list getSlideList fills and which one filterSlidesByType reads. After changing
     * it, call getSlideList again or the filter may read a list that was never built.
     */
    public boolean onlyChildren;

    /**
     * In children mode keeps only slides whose isChildren() is true, despite the list's name. For
     * example, flags true, false, true leave the first and third slides. Each call builds a new
     * list and leaves the other mode's list untouched.
     */
    public void getSlideList()
    {
        if (onlyChildren)
        {
            List<SlideInfo> forRemove = new ArrayList<>();
            for (SlideInfo slideInfo : slideInfo)
            {
                if (slideInfo.isChildren())
                {
                    forRemove.add(slideInfo);
                }
            }
            slideChildren = new ArrayList<>();
            slideChildren.addAll(forRemove);
        } else
        {
            slideNormal = new ArrayList<>();
            slideNormal.addAll(slideInfo);
        }
    }

    /**
     * Starts the background load first, then fills the type label, title, synopsis, detail rows
     * and genres. The synopsis language follows GenresTranslater.isEnglish. An exception, such as
     * a slide without info, stops the remaining updates, and fields already set keep their new
     * values.
     */
    public void changeImageSpecific(SlideInfo slideInfo)
    {
        try
        {
            loadBackgroundImage(slideInfo);
            boolean isEnglish = GenresTranslater.isEnglish();
                setInfoType(slideInfo);
                infoTitleText.setText(slideInfo.getInfo().getTitle());
                infoSynopsisText.setText(isEnglish ? slideInfo.getInfo().getSynopsisEng() : slideInfo.getInfo().getSynopsis());
                // The duration, year and rated rows are shown when the slide has a value and
                // hidden otherwise. They start hidden in setTitleUI.
                if (slideInfo.getInfo().getDuration() != null && !slideInfo.getInfo().getDuration().isEmpty())
                {
                    durationLayout.setVisibility(View.VISIBLE);
                    detailDurationText.setText(slideInfo.getInfo().getDuration());
                } else
                {
                    durationLayout.setVisibility(View.GONE);
                }
                // A year of 0 or less counts as absent, so a slide with year 0 hides the date row.
                if (slideInfo.getInfo().getYear() > 0)
                {
                    dateLayout.setVisibility(View.VISIBLE);
                    detailYearText.setText(String.valueOf(slideInfo.getInfo().getYear()));
                } else
                {
                    dateLayout.setVisibility(View.GONE);
                }
                if (slideInfo.getInfo().getRated() != null && !slideInfo.getInfo().getRated().isEmpty())
                {
                    ratedLayout.setVisibility(View.VISIBLE);
                    detailRatedText.setText(slideInfo.getInfo().getRated());
                } else
                {
                    ratedLayout.setVisibility(View.GONE);
                }
                setGenres(slideInfo.getInfo().getGenres(), isEnglish);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps the three known Spanish labels to localized strings, so "Estreno" shows
     * R.string.premier in upper case. An unknown, null or empty label returns before setText,
     * leaving the previous slide's label on screen.
     */
    public final void setInfoType(SlideInfo slideInfo)
    {
        try
        {
            String info = "";
            if (slideInfo.getInfo().getInfoType() != null && !slideInfo.getInfo().getInfoType().isEmpty())
            {
                switch (slideInfo.getInfo().getInfoType())
                {
                    case "Agregado reciente":
                        info = getActivity().getString(R.string.recent);
                        break;
                    case "Estreno":
                        info = getActivity().getString(R.string.premier);
                        break;
                    case "Próximamente":
                        info = getActivity().getString(R.string.coming_soon);
                        break;
                    default:
                        return;
                }
                infoTypeText.setText(info.toUpperCase());
            }
        } catch (Exception ignored) { }
    }

    /**
     * Shown by updateBackground when no slide matches the selected type. It needs
     * prepareBackgroundManager to have run first.
     */
    public void defaultBackground()
    {
        backgroundManager.setDrawable(getResources().getDrawable(R.mipmap.login_background));
    }

    /**
     * Attaches the manager to the activity window so the background draws behind the fragment. The
     * full-display size measured here becomes the requested bitmap size in loadBackgroundImage.
     */
    public void prepareBackgroundManager()
    {
        backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    /**
     * The field is assigned from the parameter before the local variable of the same name shadows
     * it. So the field is set even if the presenter setup then fails, and that failure is
     * swallowed silently.
     */
    public void playerSetup(DashboardPlayerView view)
    {
        try
        {
            playerView = view;
            PlayerView playerView = getActivity().findViewById(R.id.playerview);
            DashboardPlayerPresenter dashboardPlayerPresenter = new DashboardPlayerPresenter();
            dashboardPlayerPresenter.onSetup(view, playerView);
        } catch (Exception e)
        {
        }
    }

    /**
     * Needs the activity's layout to contain every id looked up here, because the visibility calls
     * below dereference the results. Credit notice, ads, info panel and detail rows start hidden
     * and appear only when data arrives. updateExpireDate is called last because it writes to the
     * credit and expiry views looked up above.
     */
    public void setTitleUI()
    {
        creditNotifyText = getActivity().findViewById(R.id.credit_notify);
        creditNotifyText.setVisibility(View.GONE);
        dateExpiredText = getActivity().findViewById(R.id.tv_date_expired);
        adsText = getActivity().findViewById(R.id.tvAds);
        adsLayout = getActivity().findViewById(R.id.llAds);
        adsLayout.setVisibility(View.GONE);
        playerFragmentView = getActivity().findViewById(R.id.fragment_player);
        browseContainer = getActivity().findViewById(R.id.include5);
        miniLogo = getActivity().findViewById(R.id.mini_logo);
        infoView = getActivity().findViewById(R.id.view_info);
        recommendRecycler = getActivity().findViewById(R.id.rv_recommend);
        genresRecycler = getActivity().findViewById(R.id.rv_genres);
        infoTypeText = getActivity().findViewById(R.id.info_type);
        infoTitleText = getActivity().findViewById(R.id.info_title);
        infoSynopsisText = getActivity().findViewById(R.id.info_synopsis);
        durationLayout =  getActivity().findViewById(R.id.ll_duration);
        detailDurationText =  getActivity().findViewById(R.id.detail_duration);
        dateLayout =  getActivity().findViewById(R.id.ll_date);
        detailYearText =  getActivity().findViewById(R.id.detail_year);
        ratedLayout =  getActivity().findViewById(R.id.ll_rated);
        detailRatedText =  getActivity().findViewById(R.id.detail_rated);
        rvDashboardButton = getActivity().findViewById(R.id.rv_dashboard);
        dashboardButtonLayout = getActivity().findViewById(R.id.dashboard_button_layout);
        infoView.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
        dateLayout.setVisibility(View.GONE);
        ratedLayout.setVisibility(View.GONE);
        genresRecycler.setVisibility(View.GONE);
        updateExpireDate();
    }

    /**
     * Returns early for an empty date or the localized "limitless" value. A difference of 10 days
     * or fewer, which includes 0 and any negative result, shows the notice, for example "7 "
     * followed by R.string.credit_min_day. A date that fails to parse is printed and leaves both
     * texts unchanged.
     */
    public final void updateExpireDate()
    {
        String expirationDate = new UserPrefs(getActivity()).getUser().getDateExpire();
        if (expirationDate.isEmpty()) return;
        if (expirationDate.equals(getActivity().getString(R.string.limitless))) return;
            try
            {
                Date expDate = DateUtil.convertStringToDate(expirationDate);
                int difDays = DateUtil.getDifferenceDays(new Date(), expDate);
                if (difDays <= 10)
                {
                    creditNotifyText.setText(String.format("%s %s", difDays, getString(R.string.credit_min_day)));
                    creditNotifyText.setVisibility(View.VISIBLE);
                }
                dateExpiredText.setText(String.format("%s: %s", getString(R.string.expires).toUpperCase(), DateUtil.GetLongStringFormat(expDate)).toUpperCase());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * An empty list leaves the ads layout hidden as setTitleUI left it.
     */
    public void setAlertMessage(List<String> alertAds)
    {
        if (alertAds.size() > 0)
        {
            adsLayout.setVisibility(View.VISIBLE);
            AlertMessage.animateMessages(alertAds, adsText);
        }
    }

    public void setCurrentUrlBackground(String image)
    {
        currentUrlBackground = image;
    }

    public void setOnDashboardCardViewCallback(DashboardRowPresenter.OnDashboardCardviewCallback callback)
    {
        this.cardViewCallback = callback;
    }

    /**
     * True shows the player and mini logo, hides the browse rows and slides the buttons down;
     * false reverses each step. The mini logo's visibility later tells the recommendation onStop
     * callback which mode is active.
     */
    public void showFragmentPlayer(boolean isPlayer)
    {
        animateDashboardButtons(isPlayer);
        playerFragmentView.setVisibility(isPlayer ? View.VISIBLE : View.GONE);
        browseContainer.setVisibility(isPlayer ? View.GONE : View.VISIBLE);
        miniLogo.setVisibility(isPlayer ? View.VISIBLE : View.GONE);
    }

    /**
     * With in true the buttons move down by their height divided by 1.2, so a 240 px layout moves
     * 200 px. False returns them to 0. A layout not yet measured has height 0 and does not move.
     */
    public final void animateDashboardButtons(boolean in)
    {
        try
        {
            float top = (float) (dashboardButtonLayout.getHeight() / 1.2);
            float to = in ? top : 0;
            dashboardButtonLayout.animate().translationY(to).setInterpolator(new AccelerateInterpolator()).setDuration(1200);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only the first matching slide drives the background and panel. No match, including the empty
     * type that updateInfo passes for unlisted buttons, hides the panel and restores the default
     * image.
     */
    public void updateBackground(String type)
    {
        List<SlideInfo> rIList = filterSlidesByType(type);
        if (rIList.size() == 0)
        {
            infoView.setVisibility(View.GONE);
            defaultBackground();
            return;
        }
            infoView.setVisibility(View.VISIBLE);
            changeImageSpecific(rIList.get(0));
    }

    /**
     * currentOption is set before updateBackground so that setGenres, reached through
     * changeImageSpecific, uses the new button's genre table. The strings must equal the slides'
     * content types exactly. Ids not listed keep "", which hides both the info panel and the
     * recommendations.
     */
    public void updateInfo(int buttonPos, DashboardAdapter.DashboardButtonItem button)
    {
        try
        {
            currentOption = button.getId();
            String rowFilter = "";
            switch (button.getId())
            {
                case DOCUMENT:
                    rowFilter = "Documental";
                    break;
                case MUSIC:
                    rowFilter = "Concierto";
                    break;
                case MOVIE:
                    rowFilter = "Película";
                    break;
                case SHOW:
                    rowFilter = "Serie";
                    break;
                case TV:
                    rowFilter = "TV";
                    break;
                case RADIO:
                    rowFilter = "Radio";
                    break;
            }
            updateBackground(rowFilter);
            setRecommendations(buttonPos, rowFilter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A bitmap already cached on the slide is applied at once. Otherwise the image must be a valid
     * URL; if it is not, the method returns without changing the background or
     * currentUrlBackground.
     */
    public final void loadBackgroundImage(SlideInfo slide)
    {
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        String image = slide.getImage();
        if (slide.getImageBitmap() != null)
        {
            setCurrentUrlBackground(image);
            applyBitmap(slide);
            return;
        }
        if (!URLUtil.isValidUrl(image)) return;
        setCurrentUrlBackground(image);
            // Requests the bitmap at full display size. The result is always cached on the slide
            // but applied only if no newer request replaced currentUrlBackground. For example,
            // moving quickly from slide A to slide B caches A's late bitmap without drawing it.
            // Load errors are ignored.
            GlideManager.getBitmap(getActivity(), image, width, height, new GlideManager.OnBitmap()
            {
                @Override
                public void onReady(Bitmap bitmap)
                {
                    slide.setImageBitmap(bitmap);
                    if (image.equals(currentUrlBackground))
                    {
                        applyBitmap(slide);
                    }
                }

                @Override
                public void onException(int errorCode) { }
            });
    }

    /**
     * A slide without a bitmap leaves the current background unchanged.
     */
    public final void applyBitmap(SlideInfo slide)
    {
        try
        {
            if (slide.getImageBitmap() != null)
            {
                backgroundManager.setBitmap(slide.getImageBitmap());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list of slides whose content type equals type exactly, so callers may keep it.
     * A list that was never built gives an empty result.
     */
    public final List<SlideInfo> filterSlidesByType(String type)
    {
        List<SlideInfo> rowList = new ArrayList<>();
        List<SlideInfo> currentList;
        if (onlyChildren)
        {
            currentList = slideChildren;
        } else
        {
            currentList = slideNormal;
        }
        if (currentList == null) currentList = new ArrayList<>();

            for (SlideInfo slide : currentList)
            {
                if (slide.getContent().getContentType().equals(type))
                {
                    rowList.add(slide);
                }
            }
            return rowList;
    }

    /**
     * MUSIC and DOCUMENT have their own genre tables, and every other option uses the
     * movies-and-series table. The comma-separated string is trimmed and translated up to three
     * entries, so "a, b, c, d" yields three. An empty string still yields one entry, because split
     * returns a single empty element.
     */
    public final void setGenres(String genres, boolean isEnglish)
    {
        try
        {
            JSONArray currentGenres;
            switch (currentOption)
            {
                case MUSIC:
                    currentGenres = GenresTranslater.getMusicsGenres();
                    break;
                case DOCUMENT:
                    currentGenres = GenresTranslater.getDocumentaryGenres();
                    break;
                default:
                    currentGenres = GenresTranslater.getMoviesAndSeriesGenres();
                    break;
            }
            List<String> genreList = new ArrayList<>();

                String[] genreArray = genres.split(",");
                for (String json : genreArray)
                {
                    if (genreList.size() < 3)
                    {
                        genreList.add(GenresTranslater.get(json.trim(), isEnglish, currentGenres));
                    }
                }
                GenresAdapter adapter = new GenresAdapter(genreList, false);
                genresRecycler.swapAdapter(adapter, true);
                // Both scroll directions are disabled, and together with the disabled, unfocusable
                // recycler below this keeps remote focus off the genre row.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                {
                    @Override
                    public boolean canScrollVertically()
                    {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally()
                    {
                        return false;
                    }

                };
                genresRecycler.setLayoutManager(manager);
                genresRecycler.setEnabled(false);
                genresRecycler.setFocusable(false);
                genresRecycler.setNestedScrollingEnabled(false);
                genresRecycler.setHasFixedSize(true);
                genresRecycler.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An empty filter hides the row. Otherwise the adapter holds slides of that type. Focusing a
     * visible item shows it in the panel, clicking opens it, losing focus returns focus to the
     * dashboard button at pos, and stop either stops the player or finishes the app.
     */
    public final void setRecommendations(int pos, String rowFilter)
    {
        try
        {
            if (rowFilter.isEmpty())
            {
                recommendRecycler.setVisibility(View.GONE);
                return;
            }
            DashboardRecommendAdapter adapter = new DashboardRecommendAdapter(filterSlidesByType(rowFilter), new DashboardRecommendAdapter.DashboardRecommendAdapterListener()
            {
                @Override
                public void onSelect(boolean isVisible, SlideInfo slideInfo)
                {
                    if (isVisible)
                    {
                        changeImageSpecific(slideInfo);
                    }
                }

                @Override
                public void onClick(SlideInfo slideInfo)
                {
                    openSlideInBrowser(pos, slideInfo);
                }

                @Override
                public void onFocusLost() {
                    // getChildAt counts the recycler's attached child views, so pos picks the
                    // right button only while that button's view is attached at that index.
                    rvDashboardButton.getChildAt(pos).requestFocus();
                }

                @Override
                public void onStop() {
                    if(playerView == null) return;
                    // A visible mini logo means showFragmentPlayer(true) is in effect, so stop
                    // ends playback instead of leaving the app.
                    if(miniLogo.getVisibility() == View.VISIBLE){
                        playerView.onPlayerStop();
                    }
                    else {
                        playerView.finishApp();
                    }
                }
            });
            recommendRecycler.setAdapter(adapter);
            recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recommendRecycler.addItemDecoration(new HorizontalSpaceItemDecoration(0, true));
            recommendRecycler.setHasFixedSize(true);
            recommendRecycler.setNestedScrollingEnabled(false);
            recommendRecycler.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Slides labelled "Próximamente" go to the info callback instead of the browser. The
     * position-to-option mapping gives the right screen only while the buttons are laid out in
     * this order. Positions outside 0 to 5, a missing player view or a null content id do nothing.
     */
    public final void openSlideInBrowser(int buttonPosition, SlideInfo slide) {
        if("Próximamente".equals(slide.getInfo().getInfoType())) {
            notifyInfoSelected(slide);
            return;
        }
        OptionId selectedButton = null;
            switch (buttonPosition) {
                case 0:
                    selectedButton = OptionId.MOVIE;
                    break;
                case 1:
                    selectedButton = OptionId.SHOW;
                    break;
                case 2:
                    selectedButton = OptionId.TV;
                    break;
                case 3:
                    selectedButton = OptionId.RADIO;
                    break;
                case 4:
                    selectedButton = OptionId.DOCUMENT;
                    break;
                case 5:
                    selectedButton = OptionId.MUSIC;
                    break;
                default:
                    break;
            }
            if (playerView != null && selectedButton != null && slide.getContent().getContentId() != null) {
                playerView.callBrowserActivity(selectedButton, slide.getContent().getContentId());
            }
    }


    /**
     * Passes true with the slide to the card-view callback. It does nothing when no callback has
     * been set.
     */
    public final void notifyInfoSelected(SlideInfo slide) {
        try
        {
            if(cardViewCallback != null)
            {
                cardViewCallback.onInfoDashboardSelect(true, slide);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
