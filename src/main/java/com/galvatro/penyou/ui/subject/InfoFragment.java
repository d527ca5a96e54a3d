/*
 * Fragment showing one subject's article list, with pull-to-refresh at the top and a footer
 * warning row for load-more progress and errors. ArticleLoadPresenter fetches articles and answers
 * through the show methods, which fill or extend the PyInfoListBaseAdapter. Refresh start, refresh
 * finish and visible-image loading are posted as delayed handler messages, so they can be spaced
 * after data arrives and skipped when the page is hidden. Views are built in onCreate, not
 * onCreateView, and the refresh, retry, scroll and click listeners created here read and drive the
 * package-private state.
 */
package com.galvatro.penyou.ui.subject;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.image.ToastUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.adapter.PyInfoListBaseAdapter;
import com.galvatro.penyou.ui.base.BaseFragment;
import com.galvatro.penyou.ui.subject.contract.ArticleListView;
import com.galvatro.penyou.ui.subject.presenter.ArticleLoadPresenter;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.WarnView;

import java.util.List;

public class InfoFragment extends BaseFragment implements ArticleListView {

    ArticleLoadPresenter presenter = new ArticleLoadPresenter(this);

    private PullToRefreshListView refreshListView;
    ListView listView;
    PyInfoListBaseAdapter adapter;
    private int type;

    Subject subject;

    BaseRelativeLayout rootLayout;
    WarnView footerWarn;

    /**
     * Message codes for this fragment's handler; handleMessage still passes every message on to
     * the base class.
     */
    private static final int MSG_START_REFRESH = 256;
    private static final int MSG_FINISH_REFRESH = 257;
    private static final int MSG_LOAD_IMAGES = 258;
    /**
     * Cleared by showNoMoreArticles when the presenter reports that no further page exists.
     */
    private boolean hasMore = true;
    private boolean hasData;
    /**
     * Set when the page becomes visible before initViews has created the adapter, so that
     * initViews starts the refresh itself.
     */
    private boolean pendingLoad;

    private WarnView.OnRetryListener warnListener = new InfoRefreshListener(this);
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new InfoPullRefreshListener(this);
    private AbsListView.OnScrollListener scrollListener = new InfoScrollListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new InfoItemClickListener(this);

    /**
     * Set on every pause, so the next resume reloads the visible images.
     */
    private boolean needsRefreshOnResume;
    /**
     * True from loadArticles until a presenter callback calls hideProgress.
     */
    private boolean loading;


    /**
     * A type of 0 turns on the adapter's loading-more row in initViews; subject supplies the id
     * for every article request.
     */
    public static InfoFragment newInstance(int type, Subject subject) {
        InfoFragment fragment = new InfoFragment();
        fragment.type = type;
        fragment.subject = subject;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built here, so onCreateView only returns the root layout that was already
        // inflated.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefreshOnResume) {
            // Images are reloaded 200 ms after coming back, for example from an opened article.
            postLoadImages(200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setNeedsRefreshOnResume(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootLayout;
    }

    private void initViews() {
        rootLayout = (BaseRelativeLayout) ViewUtil.inflateView(getActivity(), R.layout.fragment_info);

        refreshListView = ViewUtil.findView(rootLayout, R.id.fragment_info_PullToRefreshListView);
        listView = refreshListView.getRefreshableView();

        // Only a pull down from the top refreshes; further pages are loaded through the footer
        // path.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setOnScrollListener(scrollListener);

        footerWarn = new WarnView(getActivity());
        footerWarn.setPadding(0, 30, 0, 30);
        // The footer starts hidden and empty until a load-more request.
        footerWarn.clearAndHide();
        footerWarn.setMessageColor(getResources().getColor(R.color.navigation_bg));
        // Added as not selectable so taps on it never reach the item click listener, and added
        // before setAdapter.
        listView.addFooterView(footerWarn, null, false);

        adapter = new PyInfoListBaseAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        if (type == 0) {
            adapter.setLoadingMore(true);
        }

        // Handles a visible hint that arrived before this method ran.
        if (pendingLoad) {
            postStartRefresh(500);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can come before onCreate, while adapter is still null; the load is
        // then deferred through pendingLoad.
        if (isVisibleToUser) {
            if (adapter != null) {
                // A page that already holds articles is not refreshed again when it is shown.
                if (!adapter.hasArticles()) {
                    postStartRefresh(300);
                }
            } else {
                pendingLoad = true;
            }
        } else {
            // Hiding a page ends any pull-refresh animation on it.
            finishRefresh();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void postStartRefresh(long delayMillis) {
        handler.sendEmptyMessageDelayed(MSG_START_REFRESH, delayMillis);
    }

    public void startRefresh() {
        postStartRefresh(0);
    }

    public void finishRefresh() {
        postFinishRefresh(0);
    }

    public void postFinishRefresh(long delayMillis) {
        handler.sendEmptyMessageDelayed(MSG_FINISH_REFRESH, delayMillis);
    }

    public void loadArticles() {
        showProgress();
        // The adapter's last release time is passed as the paging cursor for the next page.
        presenter.loadMoreArticles(getActivity(), this.subject.getId(), adapter.getLastReleaseTime());
        footerWarn.showLoading();
    }

    @Override
    public void showNewArticles(List<Article> list) {
        hideProgress();
        // A fresh load replaces the whole list and records that data is present.
        adapter.resetArticles(list);
        // The pull header closes 600 ms later rather than at once.
        postFinishRefresh(600);
        setHasData(true);
        postLoadImages(200);
    }

    @Override
    public void showNewerArticles(List<Article> list) {
        hideProgress();
        // Newer articles go above the current ones.
        adapter.prependArticles(list);
        postFinishRefresh(600);
    }

    @Override
    public void showMoreArticles(List<Article> list) {
        hideProgress();
        adapter.appendArticles(list);
        // The footer row is cleared once the next page is in.
        footerWarn.clearAndInvisible();
    }

    void postLoadImages(long delayMillis) {
        handler.sendEmptyMessageDelayed(MSG_LOAD_IMAGES, delayMillis);
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public void showEmptyState() {
        hideProgress();
        rootLayout.showReload();
        postFinishRefresh(100);
        // The retry listener is set once and reused on later empty states.
        if (rootLayout.getListener() == null) {
            rootLayout.setListener(new InfoRetryListener(this));
        }
    }

    @Override
    public void showNetworkError() {
        hideProgress();
        postFinishRefresh(100);
        ToastUtil.showLongToast(getActivity(), R.string.refresh_fail);
    }

    @Override
    public void showNoMoreArticles() {
        footerWarn.showMessageRes(R.string.no_more_data);
        // hasMore false tells callers that no further page exists.
        setHasMore(false);
        hideProgress();
    }

    @Override
    public void showLoadMoreFailed() {
        footerWarn.showLoadFailed();
        // A tap on the footer then retries through InfoRefreshListener, which calls loadArticles
        // again.
        footerWarn.setListener(warnListener);
        // hasData false marks the failed page; InfoRefreshListener sets it back to true on retry.
        setHasData(false);
        hideProgress();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_REFRESH:
                // A refresh posted while the page is hidden is dropped, so only the visible tab
                // shows the pull header.
                if (getUserVisibleHint()) {
                    // setRefreshing shows the pull header and, through the registered refresh
                    // listener, starts the load.
                    refreshListView.setRefreshing();
                }
                break;
            case MSG_FINISH_REFRESH:
                refreshListView.onRefreshComplete();
                break;
            case MSG_LOAD_IMAGES:
                adapter.loadVisibleImages(listView);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Marks a request as running; the pull header or the footer shows its progress.
     */
    void showProgress() {
        loading = true;
    }

    void hideProgress() {
        loading = false;
    }

    boolean isLoading() {
        return loading;
    }

    /**
     * Loads the list again as a pull-refresh would.
     */
    void reloadData() {
        startRefresh();
    }

    public boolean isNeedsRefreshOnResume() {
        return needsRefreshOnResume;
    }

    public void setNeedsRefreshOnResume(boolean needsRefreshOnResume) {
        this.needsRefreshOnResume = needsRefreshOnResume;
    }
}
