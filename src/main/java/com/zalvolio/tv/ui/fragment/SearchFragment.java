/*
 * Runs media searches for the current option kind in a leanback search screen and shows the hits
 * as one card row. Typed or submitted queries are debounced through the shared handler. runSearch
 * queries Search on the thread pool, and a generation counter keeps only the newest run's row.
 * With microphone permission, voice input starts through the recognizer intent, and its result is
 * fed back as a submitted query. Card clicks open details through DetailLogic, guarded against
 * repeat clicks, and failures open an error screen.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SpeechRecognitionCallback;

import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.logic.seach.Search;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.base.Interface.ProviderCallback;
import com.zalvolio.tv.ui.fragment.base.detail.DetailLogic;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.CustomListRowPresenter;
import com.zalvolio.tv.util.Permission;

import java.util.ArrayList;

public class SearchFragment extends androidx.leanback.app.SearchFragment
        implements androidx.leanback.app.SearchFragment.SearchResultProvider, ProviderCallback {
    /**
     * Request code that ties the recognizer result back in onActivityResult.
     */
    private static final int REQUEST_SPEECH = 16;

    public ArrayObjectAdapter resultsAdapter;
    public final Handler handler = new Handler();
    public String query;
    /**
     * Read and written only on the UI thread, in runSearch and onPostExecute.
     */
    private int searchGeneration;
    public OptionId optionId;
    /**
     * A single instance for the fragment's lifetime, added into R.id.search_fragment on each
     * showError call.
     */
    public ErrorFragment errorFragment = new ErrorFragment();


    public final Runnable searchRunnable = () -> {
        runSearch();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        optionId = OptionId.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));
        resultsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());
        // Provide a SearchResultProvider
        setSearchResultProvider(this);
        setOnItemViewClickedListener(new ItemClickListener());

        // Without the microphone permission, no callback is set here.
        if (Permission.hasMicrophone(getActivity())) {
            setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
                @Override
                public void recognizeSpeech() {
                    try {
                        startActivityForResult(getRecognizerIntent(), REQUEST_SPEECH);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return resultsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        scheduleSearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        scheduleSearch(query);
        return true;
    }

    public final void scheduleSearch(String query) {
        // Each keystroke cancels the pending run and restarts the 1000 ms wait, so typing "abc"
        // quickly triggers one search, for "abc". An empty query or "nil" only cancels, leaving
        // the last results in place.
        handler.removeCallbacks(searchRunnable);
        if (!TextUtils.isEmpty(query) && !query.equals("nil")) {
            this.query = query;
            handler.postDelayed(searchRunnable, 1000);
        }
    }

    public final class ItemClickListener implements OnItemViewClickedListener {

        /**
         * Set on each accepted click. It is cleared by DetailLogic's onEndTransation or onFailure,
         * or right away for non-card items, and clicks in between are dropped.
         */
        public boolean IsBusy = false;

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                                  Object item,
                                  RowPresenter.ViewHolder rowViewHolder,
                                  Row row) {
            if (IsBusy) return;
            IsBusy = true;

            if (item instanceof DetailCardView) {
                DetailLogic dl = new DetailLogic(getActivity(), optionId, new ProviderCallback() {
                    @Override
                    public void onEndTransation() {
                        IsBusy = false;
                    }

                    @Override
                    public void onFailure(String message) {
                        IsBusy = false;
                    }
                });
                dl.setFinished(true);
                // The row header's text is passed to DetailLogic along with the item.
                dl.Call(itemViewHolder, item, row.getHeaderItem().getName());

            } else {
                // Any non-card item is cast to String and shown as a toast.
                Toast.makeText(getActivity(), (String) item, Toast.LENGTH_SHORT)
                        .show();
                IsBusy = false;
            }
        }
    }

    /**
     * queryText is captured when the task is created, so later edits to query do not change this
     * run. The results are cleared before the background work starts, and the task adds one row
     * when it finishes, unless a later search has started since.
     */
    public final void runSearch() {
        new AsyncTask<String, Void, ListRow>() {
            public final String queryText = query;
            // The pre-increment gives this task a number above every earlier task.
            public final int generation = ++searchGeneration;


            @Override
            public ListRow doInBackground(String... params) {
                ArrayObjectAdapter adapter =
                        new ArrayObjectAdapter(new CardPresenter());
                // Search.getQuery may return an ArrayList, whose elements become separate cards,
                // or a single object shown as one card. It may also return null, which leaves an
                // empty row that still gets a header.
                Object result = Search.getQuery(queryText, optionId);
                if (result != null) {
                    if (result instanceof ArrayList)
                        for (Object object : (ArrayList<Object>) result)
                            adapter.add(object);
                    else
                        adapter.add(result);
                }
                HeaderItem header = new HeaderItem(getString(R.string.search_results, queryText));

                return new ListRow(header, adapter);
            }

            @Override
            public void onPreExecute() {
                // Runs on the UI thread before doInBackground, so old hits disappear as soon as a
                // new run starts.
                resultsAdapter.clear();
            }

            @Override
            public void onPostExecute(ListRow list) {
                if (generation == searchGeneration)
                    resultsAdapter.add(list);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEECH) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // With submit set to true, setSearchQuery puts the recognized text in the
                    // query box and submits it, which reaches onQueryTextSubmit.
                    setSearchQuery(data, true);
                    break;
                case Activity.RESULT_CANCELED:
                    // Cancelling voice input with an empty result list leaves the screen through
                    // back navigation.
                    if (!hasResults())
                        getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    public boolean hasResults() {
        return resultsAdapter.size() > 0;

    }

    @Override
    public void onFailure(String message) {
        showError(message);
    }

    @Override
    public void onPause() {
        try {
            // A null token removes every pending callback and message on this handler, so no
            // debounced search fires after pause.
            handler.removeCallbacksAndMessages(null);
            super.onPause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEndTransation() {

    }

    public void showError(final String message) {
        try {
            getFragmentManager().beginTransaction().add(R.id.search_fragment, errorFragment).commit();
            // The add commit runs asynchronously, so setErrorContent waits time_delay ms until the
            // error fragment is attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        errorFragment.setErrorContent(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
