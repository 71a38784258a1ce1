/*
 * Wraps local watch-history storage (HistoryDbo) and the remote history service (HistoryProvider)
 * for one context. Writes turn a History into a HistoryResponse row stamped with the current time.
 * Most list queries return an empty list on failure, so callers cannot tell a failure from no
 * rows. getByUser pulls the server's list and hands it to replaceHistories, which rewrites the
 * local table and sets the hasHistory preference. removeHistories disables history locally first
 * and tells the server only after the local step succeeds.
 */
package com.zalvolio.domain.factory;

import android.content.Context;

import com.dm.framework.Utility.Excepciones.Excepcion;
import com.zalvolio.api.model.HistoryResponse;
import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.History;
import com.zalvolio.tv.data.dbo.HistoryDbo;
import com.zalvolio.tv.util.ISO8601DateParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryFactory {

    public final Context context;
    public final HistoryDbo historyDbo;
    public final HistoryProvider historyProvider;

    public HistoryFactory(Context context) {
        this.context = context;
        this.historyDbo = new HistoryDbo(context);
        this.historyProvider = new HistoryProvider(context);
    }

    public boolean createHistory(History history, String userId) {

        // If ISO 8601 formatting throws, the row is saved with an empty date string instead of
        // failing.
        String cvdt = "";
        try {
            cvdt = ISO8601DateParser.Iso8601Util(new Date());
        }
        catch (Exception ex) {
        }

        // The playback position is stored only for viewed history. Unviewed entries are saved with
        // position 0.
        Long longDurationAux = 0L;
        if (history.isView())
            longDurationAux = (long) history.getPosition();


        try {


            HistoryResponse content = new HistoryResponse(
                            history.getContent(),
                            history.getMediaType(),
                            cvdt,
                            longDurationAux,
                            history.isView(),
                            history.isFavorite(),
                            history.getPreference(),
                            Long.valueOf(history.getDuration()),
                            userId);

            // Returns the DBO's save result. Any exception while building or saving the row,
            // including from the duration conversion, yields false.
            return  historyDbo.save(content);
        } catch (Exception ex) {
            return false;
        }

    }

    public DetailCardView getById(String id) throws Exception {
        // Unlike the list queries, this and getByIdAndPreference let exceptions reach the caller.
        return historyDbo.getById(id);
    }

    public List<DetailCardView> getByIdAndMediaType(String id, String mediaType) {
        try {

            return historyDbo.getByIdAndMediaType(id, mediaType);
        } catch (Exception e) {
           return  new ArrayList<DetailCardView>();
        }
    }

    public DetailCardView getByIdAndPreference(String id, String preference) throws Exception {
        return historyDbo.getByIdAndPreference(id, preference);
    }

    public List<DetailCardView> getByMediaAndGroup(String mediaType) {
        try {

            return historyDbo.getByMediaAndGroup(mediaType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public List<DetailCardView> getByMediaAndGroupLimit(String mediaType) {
        try {

            return historyDbo.getByMediaAndGroupLimit(mediaType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
    public List<DetailCardView> getByMediaTypeLimit(String mediaType) {
        try {
            return historyDbo.getByMediaTypeLimit(mediaType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public List<DetailCardView> getByMediaTypeWithOutContent(String mediaType) {
        try {
            return historyDbo.getByMediaTypeWithOutContent(mediaType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public DetailCardView getByPreference(String preference) {

        DetailCardView aux;
        try {

            aux  = historyDbo.getByPreference(preference);
            // Returns null both when the lookup throws and when it returns a card with an empty
            // cvId, so callers only need a null check.
            if (aux.getCvId().isEmpty()) return null;

        } catch (Exception e) {
            return null;
        }

        return aux;
    }

    public List<DetailCardView> getByPreference(String preference, String mediaType) {
        try {

            return historyDbo.getByPreference(preference, mediaType);

        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public List<DetailCardView> getByType(String mediaType) {
        try {
            return historyDbo.getByMediaType(mediaType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void getByUser(final String userId, final OnHistoryFactory listener) {
        try {
            historyProvider.getByUser(userId, new HistoryProvider.OnHistoryProviderCallback() {
                @Override
                public void onProviderSuccess(List<HistoryResponse> result) {
                    // The server list fully replaces local history, and replaceHistories reports
                    // to the same listener.
                    replaceHistories(userId, result, listener);
                }

                @Override
                public void onProviderFailure(Throwable throwable) {
                    listener.onFailure(throwable);
                }
            });
        } catch (Exception e) {
            listener.onFailure(e);
        }
    }

    public boolean isContentViewed(String cvId) {
        boolean isViewed = false;

        try {
            // A lookup that throws counts as not viewed, so the result is false for unknown ids.
            DetailCardView detailCardView = getById(cvId);
            isViewed = detailCardView.isCvView();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return isViewed;
    }

    public void removeById(String id) throws Exception {
        historyDbo.deleteById(id);
    }

    public void removeDisable() throws Excepcion {
        historyDbo.deleteDisable();
    }

    public void removeHistories(String userId, final OnHistoryFactory listener) {
        try {

            // When the local disable returns false or throws, the method stops here, the server is
            // not called and the listener gets nothing.
            if (!disableHistory(userId)) return;

            historyProvider.disableStatus(userId, new HistoryProvider.OnProviderCallback() {
                @Override
                public void onProviderSuccess(final String result) {
                    // The listener is optional and hears only about server success. A server
                    // failure is printed and never reported to it.
                    if (listener != null)
                        listener.onSuccess();
                }

                @Override
                public void onProviderFailure(final Throwable throwable) {
                    throwable.printStackTrace();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void replaceHistories(String userId, List<HistoryResponse> histories, OnHistoryFactory listener) {
        try {

            // All local rows are deleted before the new list is saved, so local history mirrors
            // the server list rather than merging with it.
            historyDbo.deteleAll();
            if (historyDbo.save(histories)) {
                // The hasHistory preference is set only when the save reports true. onSuccess
                // below still fires after a false save, as long as nothing threw.
                markHasHistory();
            }


        } catch (Exception e) {
            listener.onFailure(e);
            // Returning here keeps a failed replace from also calling onSuccess.
            return;
        }

        listener.onSuccess();
    }

    public final boolean disableHistory(String userId) {
        try {
            // Delegates to the DBO. Exceptions are printed and mapped to false, which makes
            // removeHistories stop early.
            return historyDbo.disableHistoryValue(userId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public final void markHasHistory() {
        UserPrefs userPrefs = new UserPrefs(context);
        userPrefs.setHasHistory(true);
        // save() persists the flag set on this fresh UserPrefs instance.
        userPrefs.save();
    }

    public interface OnHistoryFactory {
        void onSuccess();

        void onFailure(Throwable throwable);
    }
}
