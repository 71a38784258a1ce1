/*
 * Pagination adapter for content cards that treats Movie, Documentary, Music and Serie objects as
 * posts. Each method here filters the adapter's items down to those four types and ignores any
 * other item. It dedupes incoming posts against current ones, lists current posts and finds one by
 * content id. The card size is picked from the constructor flag.
 */
package com.zalvolio.tv.v2.catalog.adapter;

import android.content.Context;

import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends PaginationAdapter {

    public PostAdapter(Context context, String tag, boolean isCardSmall, CardPresenter.OnCardViewPresenterListener listener) {
        // A true isCardSmall selects CARD_BIG and false selects CARD_DEFAULT; the same flag also
        // goes to the superclass.
        super(context, new CardPresenter(isCardSmall ? CardSize.type.CARD_BIG: CardSize.type.CARD_DEFAULT,listener), tag, isCardSmall);
    }

    @Override
    public void addAllItems(List<?> posts) {

        List<Object> categories = getAllItems();
        List<Object> postToAdd = new ArrayList<>();

        for (int i = 0; i < posts.size(); i++) {
            Object object = posts.get(i);
            if (object instanceof Movie){
                if(!categories.contains(object)) {
                    postToAdd.add(object);
                }
            } else if (object instanceof Documentary){
                if (!categories.contains(object)) {
                    postToAdd.add(object);
                }
            } else if (object instanceof Music) {
                if (!categories.contains(object)) {
                    postToAdd.add(object);
                }
            } else if (object instanceof Serie) {
                if(!categories.contains(object)) {
                    postToAdd.add(object);
                }
            }
        }

        addPosts(postToAdd);

    }

    @Override
    public List<Object> getAllItems() {

        List<Object> posts  = getItems();
        List<Object> result = new ArrayList<>();

        for (int i = 0; i < posts.size(); i++) {
            Object object = posts.get(i);
            if (object instanceof Movie){
                result.add(object);
            } else if (object instanceof Documentary){
                result.add(object);
            } else if (object instanceof Music) {
                result.add(object);
            } else if (object instanceof Serie) {
                result.add(object);
            }
        }
        return result;
    }

    /**
     * Scans linearly and returns the first post whose id equals postId, or null if none matches.
     * Items of other types are skipped.
     */
    public Object getByContentId(String postId) {
        List<Object> list = getItems();
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof Movie){
                Movie movie = (Movie)object;
                if (movie.getId().equals(postId)) {
                    return movie;
                }
            } else if (object instanceof Documentary){
                Documentary documentary = (Documentary)object;
                if (documentary.getId().equals(postId)) {
                    return documentary;
                }
            } else if (object instanceof Music) {
                Music music = (Music)object;
                if (music.getId().equals(postId)) {
                    return music;
                }
            } else if (object instanceof Serie) {
                Serie serie = (Serie)object;
                if (serie.getId().equals(postId)) {
                    return serie;
                }
            }
        }
        return null;
    }
}
