/*
 * Base for the dashboard screen: it opens the screen for a chosen option and manages a loading
 * indicator. callActivity first removes the progress fragment. It then starts ChannelActivity for
 * TV, RadioActivity for RADIO, or BrowseActivity for any other option. Each is started from the
 * host activity with request code 5 and the content id under "CONTENT_ID". setupUIElements creates
 * the progress fragment instance that removal uses.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.content.Intent;

import androidx.leanback.widget.OnItemViewClickedListener;

import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.ui.activity.BrowseActivity;
import com.zalvolio.tv.ui.activity.RadioActivity;
import com.zalvolio.tv.ui.fragment.LoadingProgressFragment;
import com.zalvolio.tv.v2.channels.ChannelActivity;

public abstract class BaseDashboardFragment extends ImageBackground {
	
	public LoadingProgressFragment progressFragment;
	
	public final void startChannelActivity(String CONTENT_ID) {
        try {
            Intent intent = new Intent(getActivity(), ChannelActivity.class);
            intent.putExtra("CONTENT_ID", CONTENT_ID);
            // Started from the host activity, so the result for request code 5 goes to the
            // activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  	public final void startRadioActivity(String CONTENT_ID) {
  		try {
  			Intent intent = new Intent(getActivity(), RadioActivity.class);
  			intent.putExtra("CONTENT_ID", CONTENT_ID);
  			getActivity().startActivityForResult(intent, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
  	}
	
	public void callActivity(OptionId optionId, String CONTENT_ID) {
		removeProgressFragment();
        switch (OptionId.FromValue(optionId.getValue())) {
            case TV:
                startChannelActivity(CONTENT_ID);
                break;
            case RADIO:
                startRadioActivity(CONTENT_ID);
                break;
            default:
                // BrowseActivity also receives the option value and the current background URL
                // held in the inherited currentUrlBackground field.
                final Intent intent = new Intent(getActivity(), BrowseActivity.class);
                intent.putExtra("OPTION_ID", optionId.getValue());
                intent.putExtra("urlBackground", currentUrlBackground);
                intent.putExtra("CONTENT_ID", CONTENT_ID);
                getActivity().startActivityForResult(intent, 5);
        }
    }
	
	public void removeProgressFragment() {
 	   // Looks up the tag "progressFragment" and removes the instance created in setupUIElements.
 	   if(getFragmentManager().findFragmentByTag("progressFragment") != null)
 		   getFragmentManager().beginTransaction().remove(progressFragment).commit();
    }

    public void setupUIElements(final OnItemViewClickedListener itemViewClickedListener) {

        setHeadersState(HEADERS_DISABLED);

        setBrandColor(getResources().getColor(R.color.primary));

        setHeadersTransitionOnBackEnabled(true);

        setTitleUI();

        progressFragment = new LoadingProgressFragment();
    }
}
