/*
 * Base for leanback browse screens tied to the content option held in OPTION_ID. setupUIElements
 * builds the rows adapter from a CatalogAdapter, enables headers, sets the badge, brand and search
 * colours, and sends search clicks to openSearch. onActivityCreated creates the background helper,
 * so changeBackground is only usable after it. Favourites, search and the restart after an order
 * change each start an activity with the option's value under "OPTION_ID". showError shows an
 * ErrorFragment in R.id.main_frame and fills it in one second later.
 */
package com.zalvolio.tv.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.api.provider.FavoriteProvider;
import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.ui.activity.BrowseActivity;
import com.zalvolio.tv.ui.activity.FavoriteActivity;
import com.zalvolio.tv.ui.activity.SearchTextActivity;
import com.zalvolio.tv.ui.fragment.Dialog.PrefOrderCallBack;
import com.zalvolio.tv.ui.fragment.Dialog.PrefsOrderDialogFragment;
import com.zalvolio.tv.ui.fragment.ErrorFragment;
import com.zalvolio.tv.ui.util.BackgroundManagerUtil;
import com.zalvolio.tv.v2.catalog.adapter.CatalogAdapter;

public abstract class BrowseBehavior extends BrowseFragment implements PrefOrderCallBack, FavoriteProvider.OnFavoriteProviderCallback, HistoryProvider.OnProviderCallback   {
	
    public String contentId;
    public OptionId OPTION_ID;
	
    public CatalogAdapter catalogAdapter;
    public ArrayObjectAdapter mRowsAdapter;
    
    public Activity activity;
    public ErrorFragment errorFragment;
    
    public Handler handler = new Handler();
    
    public BackgroundManagerUtil backgroundManager = null;
    
    @Override
    public void OrderChange() {
    	try {
	    	final Intent intent = new Intent(getActivity(), BrowseActivity.class);
	        intent.putExtra("OPTION_ID", OPTION_ID.getValue());
	        startActivity(intent);
	    	getActivity().finish();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} 
    }

    public void ShowFavorite() {
        final Intent intent = new Intent(getActivity(), FavoriteActivity.class);
        intent.putExtra("OPTION_ID", OPTION_ID.getValue());
        startActivity(intent);
    }

    public void ShowPrefOrder() {
    	PrefsOrderDialogFragment newFragment = PrefsOrderDialogFragment.newInstance(getActivity());
    	// Registers this fragment as the dialog's PrefOrderCallBack, which is how OrderChange can
    	// be reached.
    	newFragment.SetCallBack(this);
    	newFragment.show(getFragmentManager(), "BrowseBehavior");
    }
    
    public void changeBackground() {
    	backgroundManager.updateBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_primary));
    }
    
    /**
     * The update flag is not read. When attached, the brand colour is set to R.color.primary, and
     * any failure is ignored.
     */
    public void changeBrandColor(boolean update) {
    	if(getActivity() == null)
    		return;
    	try {
    		setBrandColor(ContextCompat.getColor(getActivity(), R.color.primary));
    	} catch (Exception e) {
    		
    	}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		// The helper is created here, once an activity exists. Calling changeBackground before
		// this point meets a null helper.
		prepareBackgroundManager();
    	setTitle("");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    public final void prepareBackgroundManager() {
    	backgroundManager = new BackgroundManagerUtil(getActivity());
    }

    public final void updateBadgeDrawable() {
        // If the preference can't be read, the screen falls back to the non-Spanish logos. Only
        // the exact code "spa" selects the Spanish ones.
        boolean spanish = false;
        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(getActivity());
            spanish = languagePrefs.getLanguageSelect().equals("spa");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int res = 0;
    	// Picks the logo for the option: for example, SHOW with "spa" gives logo_top_serie, and
    	// otherwise logo_top_show. DISCOVER uses one logo for both languages.
    	switch (OPTION_ID) {
		case MOVIE:
            if (spanish)
                res = R.mipmap.logo_top_pelicula;
            else
                res = R.mipmap.logo_top_movie;
            break;
		case SHOW:
            if (spanish)
                res = R.mipmap.logo_top_serie;
            else
                res = R.mipmap.logo_top_show;
            break;
		case DOCUMENT:
            if (spanish)
                res = R.mipmap.logo_top_documental;
            else
                res = R.mipmap.logo_top_documentary;
            break;
		case DISCOVER:
            res = R.mipmap.logo_top_discover;
            break;
		case MUSIC:
            if (spanish)
                res = R.mipmap.logo_top_musicales;
            else
                res = R.mipmap.logo_top_musical;
			break;
        case RADIO:
            if (spanish)
                res = R.mipmap.logo_top_radio;
            else
                res = R.mipmap.logo_top_radio_eng;
            break;
		default:
			break;
		}
    	
        setBadgeDrawable(ContextCompat.getDrawable(getActivity(), res));
    }
    
    public final void openSearch() {
        Intent intent = new Intent(getActivity(), SearchTextActivity.class);
        intent.putExtra("OPTION_ID", OPTION_ID.getValue());
        startActivity(intent);
    }

    public void setupUIElements() {
    	catalogAdapter = new CatalogAdapter(getActivity());
        // The rows adapter is taken from the catalog adapter rather than created here, so both
        // fields point to the adapter that getAdapter returns.
        mRowsAdapter = catalogAdapter.getAdapter();

        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        updateBadgeDrawable();

        changeBrandColor(false);

        setSearchAffordanceColor(ContextCompat.getColor(getActivity(), R.color.primary_alternative));

        setOnSearchClickedListener((view) -> openSearch());
    }

    public void showError(final String description) {
        try {
            // A fragment is created and added only when none is pending. A call made while one is
            // pending adds nothing. Its delayed update then finds the field already cleared by the
            // earlier update and does nothing.
            if(errorFragment == null) {
            	errorFragment = new ErrorFragment();
            	if(errorFragment.isAdded())
            		return;
            	getFragmentManager().beginTransaction().add(
                    R.id.main_frame, errorFragment).commit();
            }
            // After 1000 ms the message is set and the field is cleared, so the next showError
            // adds a fresh fragment. The field is also cleared when setting the content throws.
            handler.postDelayed(() -> {
            	try {
            		if (errorFragment != null) {
            			errorFragment.setErrorContent(description, true);
            			errorFragment = null;
            		}
    			} catch (Exception e) {
    				e.printStackTrace();
    				errorFragment = null;
    			}
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
