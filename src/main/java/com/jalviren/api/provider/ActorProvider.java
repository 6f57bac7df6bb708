/*
 * Looks up a single actor by name through the actor service and hands the result to a listener on
 * the main thread. The request runs on an IO thread. The JSON array reply is mapped to
 * ActorsRequest entries with Gson, and the first entry whose name matches the query is delivered
 * through OnActorProviderListener. Transport errors and setup errors both become one failure
 * carrying the conect_server_failure text.
 */
package com.jalviren.api.provider;

import android.content.Context;

import com.jalviren.api.ApiHelper;
import com.jalviren.entity.Actor;
import com.jalviren.entity.ActorsRequest;
import com.jalviren.tv.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class ActorProvider {


    /**
     * Returns at once with no callback when actorName is null or empty, so a caller waiting on the
     * listener must check the name first.
     */
    public static void get(String actorName, final Context context, final OnActorProviderListener listener){
        if (actorName == null || actorName.isEmpty()){
            return;
        }

        try {
            new ApiHelper(context).actorService().get(System.getProperty("jalviren.people", "http://api.tvmaze.com/search/people"), actorName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JsonArray>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(JsonArray jsonArray) {
                            // Starts as an empty Actor, so when no entry matches or parsing
                            // throws, the listener still gets onActorProviderSuccess with a blank
                            // Actor rather than nothing.
                            Actor actor = new Actor();
                            try {
                                Type listType = new TypeToken<List<ActorsRequest>>(){}.getType();
                                Gson gson = new Gson();
                                List<ActorsRequest> actorsRequestList = gson.fromJson(jsonArray, listType);
                                // A null list ends the handler without any callback.
                                if (actorsRequestList == null){
                                    return;
                                }
                                for (ActorsRequest actors: actorsRequestList){
                                    if (actors.getActor() != null) {
                                        // The stored name has commas removed and is lowercased,
                                        // while the query is only trimmed and lowercased. For
                                        // example, stored "Doe, Ann" becomes "doe ann", which
                                        // matches a query of " Doe Ann ".
                                        String name = actors.getActor().getName().replace(",", "").toLowerCase();
                                        if (name.equals(actorName.trim().toLowerCase())) {
                                            actor = actors.getActor();
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            listener.onActorProviderSuccess(actor);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Exception exception = new Exception(context.getString(R.string.conect_server_failure));
                            listener.onActorProviderFailure(exception);
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e){
            Exception exception = new Exception(context.getString(R.string.conect_server_failure));
            listener.onActorProviderFailure(exception);
        }

    }

    public interface OnActorProviderListener {
        void onActorProviderSuccess(Actor actor);
        void onActorProviderFailure(Throwable failure);
    }
}
