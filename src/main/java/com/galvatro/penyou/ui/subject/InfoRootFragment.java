/*
 * Top-level info tab: a view pager of subject pages with a sliding tab strip, set up on the host
 * MainUI's shared navigation bar. onCreate builds the views and asks SubjectPresenter for the
 * subjects; the presenter answers with subject lists, tag names used as tab titles, or loading,
 * content and error states. The bar state is saved under this fragment's key and restored when the
 * fragment is shown again, because the bar belongs to the activity rather than to this fragment.
 */
package com.galvatro.penyou.ui.subject;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.adapter.InfoRootFragmentPagerAdapter;
import com.galvatro.penyou.ui.base.BaseFragment;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.subject.contract.SubjectListView;
import com.galvatro.penyou.ui.subject.presenter.SubjectPresenter;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.GuidanceHelper;
import com.galvatro.penyou.view.PagerSlidingTabStrip;
import com.galvatro.penyou.view.UINavigationBar;

import java.util.List;

public class InfoRootFragment extends BaseFragment implements SubjectListView {

    SubjectPresenter presenter = new SubjectPresenter(this);

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private InfoRootFragmentPagerAdapter pagerAdapter;
    private BaseRelativeLayout rootLayout;
    private UINavigationBar navBar;

    private ViewPager.OnPageChangeListener pageChangeListener = new InfoRootPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // Subjects are loaded once per fragment creation, after the pager adapter exists to
        // receive them.
        presenter.loadSubjects(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Restored only when the fragment becomes shown; hiding it leaves the bar untouched.
            navBar.restoreState("InfoRootFragment");
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views come from onCreate, so this returns the same root every time.
        return rootLayout;
    }

    private View initViews() {
        // The host activity must be MainUI; the cast fails with any other activity.
        navBar = ((MainUI) getActivity()).navigationBar;

        navBar.setCenterTitle(getString(R.string.tab_info));
        // Saved after the title is set, so restoreState brings back this title.
        navBar.saveDefaultState("InfoRootFragment");
        navBar.showDefaultBar();

        rootLayout = (BaseRelativeLayout) ViewUtil.inflateView(getActivity(), R.layout.fragment_info_root);
        viewPager = ViewUtil.findView(rootLayout, R.id.fragment_info_root_viewPager);

        // The activity's fragment manager, not a child manager, is handed to the pager adapter.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        pagerAdapter = new InfoRootFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        tabStrip = ViewUtil.findView(rootLayout, R.id.tabs);
        tabStrip.setViewPager(viewPager);
        int color = getResources().getColor(R.color.navigation_bg);
        tabStrip.setSelectedTabTextColor(color);
        // Registered on the strip rather than the pager, since setViewPager has connected the
        // strip to the pager.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        return rootLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void refreshTabs() {
        // Tabs keep their natural widths instead of stretching across the strip.
        tabStrip.setShouldExpand(false);

        // Both the adapter and the strip are notified, so the new titles appear as tabs.
        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }

    public void setSubjects(List<Subject> list) {
        // This only stores the subjects; the tabs are refreshed when the titles arrive in
        // setTabNames.
        pagerAdapter.setSubjects(list);
    }

    public void setTabNames(List<String> list) {
        pagerAdapter.setTitles(list);
        refreshTabs();
    }

    @Override
    public void showSubjects(List<Subject> subjects) {
        setSubjects(subjects);
    }

    @Override
    public void showTags(List<String> tags) {
        setTabNames(tags);
        // Guidance is shown only after the tabs exist.
        GuidanceHelper.showStripGuidance((MainUI) getActivity(), tabStrip);
    }

    @Override
    public void showError() {
        rootLayout.showReload();
        // The retry listener is set once and reused on later errors.
        if (rootLayout.getListener() == null) {
            rootLayout.setListener(new InfoRootRetryListener(this));
        }
    }

    @Override
    public void showLoading() {
        rootLayout.showPromptWithRes(R.string.progress_loading);
    }

    @Override
    public void showContent() {
        rootLayout.showContent();
    }
}
