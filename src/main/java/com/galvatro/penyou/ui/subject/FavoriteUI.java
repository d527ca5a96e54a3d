/*
 * Activity listing the user's favorite articles or plants, chosen once by an intent extra that
 * fixes favoriteType for its lifetime. onCreate builds the list and creates only the adapter for
 * that type; every onResume asks FavoriteListPresenter for the favorites, and showItems fills the
 * adapter and swaps an empty-state tip in or out. Image loading for visible rows is deferred
 * through the activity handler, with favoriteType as the message code, and is triggered both after
 * new data and after scrolling.
 */
package com.galvatro.penyou.ui.subject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.adapter.PyInfoListBaseAdapter;
import com.galvatro.penyou.ui.adapter.PySearchByUsageBaseAdapter;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.ui.subject.contract.ItemListView;
import com.galvatro.penyou.ui.subject.presenter.FavoriteListPresenter;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.WarnView;

import java.util.List;

public class FavoriteUI extends BaseHandlerActivity implements ItemListView {
    /**
     * These two values also serve as handler message codes in scheduleRefresh and handleMessage.
     */
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_PLANT = 1;
    public static final String FAVORITE_TYPE_KEY = "favoriteType";

    private FavoriteListPresenter presenter = new FavoriteListPresenter(this);
    private ListView listView;
    PyInfoListBaseAdapter articleAdapter;
    PySearchByUsageBaseAdapter plantAdapter;
    int favoriteType;
    private BaseRelativeLayout layout;
    private View emptyView;
    private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new FavoriteScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout first, then super.onCreate, then initViews, which looks up views
        // defined in this layout.
        setContentView(R.layout.activity_favorite);

        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing extra falls back to the article list.
        favoriteType = intent.getIntExtra(FAVORITE_TYPE_KEY, TYPE_ARTICLE);
        layout = ViewUtil.findView(this, R.id.ui_favorite_listview_layout);
        listView = ViewUtil.findView(this, R.id.activity_favorite_listView);
        // The footer is no list item, so the item listener never gets its position.
        listView.addFooterView(new WarnView(this), null, false);

        listView.setOnScrollListener(scrollListener);
        // The footer is added before the adapter is set, which ListView requires on older
        // platforms.
        initAdapter();

        listView.setOnItemClickListener(itemClickListener);
    }

    private void initAdapter() {
        // Exactly one adapter is created; the field for the other type stays null for this
        // activity.
        switch (favoriteType) {
            case TYPE_ARTICLE:
                articleAdapter = new PyInfoListBaseAdapter(this);
                listView.setAdapter(articleAdapter);
                break;
            case TYPE_PLANT:
                plantAdapter = new PySearchByUsageBaseAdapter(this);
                listView.setAdapter(plantAdapter);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume, not only on create, so the list is rebuilt when the user
        // returns from a detail screen opened here.
        presenter.showFavorites(this, favoriteType);
    }

    @Override
    public void showItems(List<?> list) {
        switch (favoriteType) {
            case TYPE_ARTICLE:
                // The unchecked cast relies on the presenter sending articles when the type is
                // TYPE_ARTICLE and plants when it is TYPE_PLANT.
                articleAdapter.resetArticles((List<Article>) list);
                break;
            case TYPE_PLANT:
                plantAdapter.resetPlants((List<Plant>) list);
                break;
        }

        // Image loading is posted 200 ms later instead of running at once, leaving time for the
        // list to lay out the new rows.
        scheduleRefresh(200);

        if (list.size() == 0) {
            // The tip view is inflated once, sized to fill the layout, and reused on later empty
            // results.
            if (emptyView == null) {
                emptyView = ViewUtil.inflateView(asContext(), R.layout.layout_no_favorite_tip);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(params);
            }
            // The parent check keeps a second empty result from adding the same view again, which
            // a ViewGroup rejects with an exception.
            if (emptyView.getParent() == null) {
                layout.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                layout.removeView(emptyView);
            }
        }
    }

    // the message id is the favorite type, so the handler knows which adapter to refresh
    void scheduleRefresh(long delay) {
        // Calls are not merged: each one queues its own message. For example, with favoriteType 1
        // a scroll posts message 1, and handleMessage turns it into
        // plantAdapter.loadVisibleImages.
        handler.sendEmptyMessageDelayed(favoriteType, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is the favoriteType posted by scheduleRefresh; any other code only reaches the
        // base handler.
        switch (msg.what) {
            case TYPE_ARTICLE:
                articleAdapter.loadVisibleImages(listView);
                break;
            case TYPE_PLANT:
                plantAdapter.loadVisibleImages(listView);
                break;
        }

        // Every message is passed on to the base class as well, including the two handled above.
        return super.handleMessage(msg);
    }
}
