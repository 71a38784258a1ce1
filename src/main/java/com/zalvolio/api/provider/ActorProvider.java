/*
 * Looks up one actor by name: a remote call returns a JSON array off the main thread, Gson turns
 * it into request wrappers, and the first wrapper whose actor name matches the requested name
 * after normalising becomes the result. The listener hears the outcome on the Android main thread.
 * The class keeps no state and has a single static entry point.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.zalvolio.api.ApiHelper;
import com.zalvolio.entity.Actor;
import com.zalvolio.entity.ActorsRequest;
import com.zalvolio.tv.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class ActorProvider {

    public interface OnActorProviderListener {
        void onActorProviderSuccess(Actor actor);

        void onActorProviderFailure(Throwable throwable);
    }


    /**
     * A null or empty name returns at once, and the listener is never called.
     */
    public static void get(final String name, final Context context, final OnActorProviderListener listener) {
        if (name == null || name.isEmpty()) {
            return;
        }
        try {
            new ApiHelper(context).actorService().get(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonArray>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonArray jsonArray) {
                    // Starts as a blank Actor, so a search with no match, or one whose parsing
                    // throws, still reports success with this empty object rather than null.
                    Actor actor = new Actor();
                    try {
                        Type type = new TypeToken<List<ActorsRequest>>() {
                        }.getType();
                        List<ActorsRequest> listActors = new Gson().fromJson(jsonArray, type);
                        // A null parse result ends the method without calling the listener either
                        // way.
                        if (listActors == null) {
                            return;
                        }
                        for (ActorsRequest actorsRequest : listActors) {
                            if (actorsRequest.getActor() != null) {
                                // Matching drops commas and ignores case on both sides, and only
                                // the requested name is trimmed. For example, a stored "Smith,
                                // John" becomes "smith john" and matches a request of " Smith John
                                // ".
                                String nameAtual = actorsRequest.getActor().getName().replace(",", "").toLowerCase();
                                if (nameAtual.equals(name.trim().toLowerCase())) {
                                    actor = actorsRequest.getActor();
                                    // The first match wins, and later entries are not checked.
                                    break;
                                }
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    // Reached after a match, after no match, and after a caught parsing error, so
                    // all three report success.
                    listener.onActorProviderSuccess(actor);
                }

                @Override
                public void onError(Throwable e) {
                    // The stream's own error is dropped and replaced by the generic localized
                    // connection-failure message.
                    listener.onActorProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception error) {
            // Catches exceptions thrown while the request is being built or subscribed, before any
            // emission.
            listener.onActorProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }
}
