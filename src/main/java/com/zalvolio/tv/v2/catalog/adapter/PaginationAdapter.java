package com.zalvolio.tv.v2.catalog.adapter;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Presenter;

import com.zalvolio.tv.data.provider.base.AdapterProvider;
import com.zalvolio.tv.ui.activity.BrowseActivity;
import com.zalvolio.tv.v2.catalog.presenter.LoadingPresenter;
import com.zalvolio.tv.v2.catalog.presenter.MorePresenter;
import com.zalvolio.tv.v2.catalog.widget.LoadingCardView;
import com.zalvolio.tv.v2.catalog.widget.MoreCardView;

import java.util.List;

/**
 * A catalog row that loads page by page. Its items are the cards, then at most one indicator at
 * the end: a MoreCardView ("more", clicked to load the next page) or a LoadingCardView while that
 * page is being fetched.
 */
public abstract class PaginationAdapter extends ArrayObjectAdapter {

    public final Context context;
    public final Presenter presenter;
    public final ClassPresenterSelector selector;
    public final String tag;
    public int tagType;
    public int nextPage;

    public PaginationAdapter(Context context, Presenter presenter, String tag, boolean bigCard) {
        this(context, presenter, new ClassPresenterSelector(), tag, bigCard);
    }

    private PaginationAdapter(Context context, Presenter presenter, ClassPresenterSelector selector, String tag, boolean bigCard) {
        super(selector);
        this.context = context;
        this.presenter = presenter;
        this.selector = selector;
        this.tag = tag;
        selector.addClassPresenter(Object.class, presenter);
        selector.addClassPresenter(MoreCardView.class, new MorePresenter(bigCard));
        selector.addClassPresenter(LoadingCardView.class, new LoadingPresenter(bigCard));
    }

    public abstract void addAllItems(List<?> posts);

    public abstract List<Object> getAllItems();

    public Presenter getPresenter() {
        return presenter;
    }

    public String getTag() {
        return tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<Object> getItems() {
        return unmodifiableList();
    }

    /**
     * Appends the cards before the indicator, if one is shown. On a browse screen they also become
     * searchable by the search key's search.
     */
    public void addPosts(List<?> posts) {
        int position = size();
        if (position > 0 && isIndicator(get(position - 1)))
            position--;
        addAll(position, posts);
        if (context instanceof BrowseActivity)
            AdapterProvider.addLoaded(context, posts);
    }

    /**
     * Puts the loading card (loading true) or the "more" card at the end, in the big size or not.
     */
    public void showIndicator(boolean loading, boolean bigCard) {
        removeIndicator();
        if (loading) {
            selector.addClassPresenter(LoadingCardView.class, new LoadingPresenter(bigCard));
            add(new LoadingCardView(context));
        } else {
            selector.addClassPresenter(MoreCardView.class, new MorePresenter(bigCard));
            add(new MoreCardView(context));
        }
    }

    public void removeIndicator() {
        if (size() > 0 && isIndicator(get(size() - 1)))
            removeItems(size() - 1, 1);
    }

    private static boolean isIndicator(Object item) {
        return item instanceof MoreCardView || item instanceof LoadingCardView;
    }
}
