/*
 * Shows search conditions in an expandable list in one of three modes, chosen by setType either
 * from the conditionType attribute or by a later call. The shape and colour modes parse an inline
 * JSON category tree, use its first-level children as groups, load help entries keyed by trait id
 * and give the header button a clear action. The category mode loads usage condition items from
 * the cache repository and gives the header a back action. Adapters and listeners receive this
 * view, and its package-level fields are visible to them. Selection changes redraw the rows and
 * report every selected id to the condition listener.
 */
package com.galvatro.penyou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.CacheRepository;
import com.galvatro.penyou.PenyouConfig;
import com.galvatro.penyou.dto.Category;
import com.galvatro.penyou.dto.SearchHelpEntity;
import com.galvatro.penyou.dto.Usage;
import com.galvatro.penyou.dto.UsageConditioinListItem;
import com.galvatro.penyou.ui.listener.ViewListenerBinder;
import com.galvatro.penyou.image.ExpandableListUtil;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * helpEntities is a HashMap with Integer keys, which lint would otherwise flag in favour of a
 * sparse array.
 */
@SuppressLint("UseSparseArrays")
public class SearchConditionView extends ExpandableListView {
	public static final int TYPE_SHAPE = 0;
	public static final int TYPE_COLOR = 1;
	public static final int TYPE_CATEGORY = 2;

	public static final int SELECT_SINGLE = 1;
	public static final int SELECT_MULTI = 2;

	/**
	 * Only stored and returned in this class; setting it triggers no relayout.
	 */
	private int columnCount = 1;
	/**
	 * -1 means no mode has been set yet.
	 */
	int type;
	/**
	 * Keyed by each entry's traitId, and only filled for the shape and colour modes.
	 */
	Map<Integer, SearchHelpEntity> helpEntities;

	private OnConditionChangedListener conditionListener;
	private OnKeywordListener keywordListener;
	private IconButton allButton;
	private View headerView;
	private Category category;
	List<Category> groups;
	/**
	 * Field initialisers run after the super constructor and before init, so these adapters and
	 * listeners already exist when init calls setType.
	 */
	ExpandableListAdapter groupAdapter = new UsageGroupAdapter(this);
	ExpandableListAdapter childAdapter = new SearchDetailAdapter(this);
	private ExpandableListAdapter clearAdapter = new SearchConditionAdapter(
			this);
	private OnClickListener clearClickListener = new ConditionClearListener(
			this);
	private OnClickListener backClickListener = new ConditionBackListener(this);
	View.OnClickListener helpClickListener = new ConditionHelpClickListener(
			this);
	private OnChildClickListener childClickListener = new ChildClickListener(
			this);

	// 选中集合
	ConditionSelection selection;

	Usage usage;
	/**
	 * Filled only in category mode, from the cache repository.
	 */
	List<UsageConditioinListItem> items;
	OnResetListener resetListener;

	public SearchConditionView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public SearchConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public SearchConditionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray array = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.SearchConditionView);
		// With no conditionType attribute this stays -1, setType then does nothing, and the caller
		// has to call setType itself.
		type = array.getInt(R.styleable.SearchConditionView_conditionType, -1);
		array.recycle();

		setType(type);
	}

	public void setType(int type) {
		// A -1 argument leaves the view with no header, adapter or listeners.
		if (type != -1) {
			this.type = type;
			// The header has to exist first because both setup paths attach listeners to
			// headerView and allButton.
			ensureHeader();

			switch (type) {
			case TYPE_SHAPE:
				// The parsed root category is not shown itself; loadChildCategories turns its
				// children into the list groups.
				category = GsonUtil
						.fromJson(
								"{\"name\":\"植物外形选项\",\"traitId\":0,\"hasTips\":0,\"children\":[{\"name\":\"叶色\",\"traitId\":62,\"hasTips\":0,\"children\":[{\"name\":\"绿色\",\"traitId\":81,\"hasTips\":0,\"children\":[]},{\"name\":\"黄色系\",\"traitId\":82,\"hasTips\":0,\"children\":[]},{\"name\":\"有斑纹\",\"traitId\":83,\"hasTips\":0,\"children\":[]},{\"name\":\"红色系\",\"traitId\":84,\"hasTips\":0,\"children\":[]},{\"name\":\"其他\",\"traitId\":85,\"hasTips\":0,\"children\":[]}]},{\"name\":\"花色\",\"traitId\":64,\"hasTips\":0,\"children\":[{\"name\":\"红\",\"traitId\":95,\"hasTips\":0,\"children\":[]},{\"name\":\"橙\",\"traitId\":96,\"hasTips\":0,\"children\":[]},{\"name\":\"黄\",\"traitId\":97,\"hasTips\":0,\"children\":[]},{\"name\":\"绿\",\"traitId\":98,\"hasTips\":0,\"children\":[]},{\"name\":\"白\",\"traitId\":99,\"hasTips\":0,\"children\":[]},{\"name\":\"粉\",\"traitId\":100,\"hasTips\":0,\"children\":[]},{\"name\":\"蓝\",\"traitId\":101,\"hasTips\":0,\"children\":[]},{\"name\":\"紫\",\"traitId\":102,\"hasTips\":0,\"children\":[]},{\"name\":\"混色\",\"traitId\":103,\"hasTips\":0,\"children\":[]}]},{\"name\":\"叶形\",\"traitId\":60,\"hasTips\":1,\"children\":[{\"name\":\"锯齿椭圆型\",\"traitId\":72,\"hasTips\":1,\"children\":[]},{\"name\":\"全缘椭圆型\",\"traitId\":237,\"hasTips\":1,\"children\":[]},{\"name\":\"披针形\",\"traitId\":68,\"hasTips\":1,\"children\":[]},{\"name\":\"长条型\",\"traitId\":71,\"hasTips\":1,\"children\":[]},{\"name\":\"枫叶型\",\"traitId\":70,\"hasTips\":1,\"children\":[]},{\"name\":\"针型刺型\",\"traitId\":69,\"hasTips\":1,\"children\":[]},{\"name\":\"圆型\",\"traitId\":73,\"hasTips\":1,\"children\":[]},{\"name\":\"巨型\",\"traitId\":67,\"hasTips\":1,\"children\":[]},{\"name\":\"其他\",\"traitId\":74,\"hasTips\":1,\"children\":[]}]},{\"name\":\"叶序\",\"traitId\":61,\"hasTips\":1,\"children\":[{\"name\":\"互生\",\"traitId\":76,\"hasTips\":1,\"children\":[]},{\"name\":\"对生\",\"traitId\":75,\"hasTips\":1,\"children\":[]},{\"name\":\"簇生\",\"traitId\":80,\"hasTips\":1,\"children\":[]},{\"name\":\"轮生\",\"traitId\":77,\"hasTips\":1,\"children\":[]},{\"name\":\"羽状复叶\",\"traitId\":79,\"hasTips\":1,\"children\":[]},{\"name\":\"掌状复叶\",\"traitId\":78,\"hasTips\":1,\"children\":[]}]},{\"name\":\"花形\",\"traitId\":63,\"hasTips\":1,\"children\":[{\"name\":\"四瓣\",\"traitId\":86,\"hasTips\":1,\"children\":[]},{\"name\":\"五瓣\",\"traitId\":87,\"hasTips\":1,\"children\":[]},{\"name\":\"六瓣\",\"traitId\":88,\"hasTips\":1,\"children\":[]},{\"name\":\"头状\",\"traitId\":89,\"hasTips\":1,\"children\":[]},{\"name\":\"穗条状\",\"traitId\":90,\"hasTips\":1,\"children\":[]},{\"name\":\"喇叭状\",\"traitId\":91,\"hasTips\":1,\"children\":[]},{\"name\":\"圆球状\",\"traitId\":92,\"hasTips\":1,\"children\":[]},{\"name\":\"柱棒状\",\"traitId\":93,\"hasTips\":1,\"children\":[]},{\"name\":\"其他\",\"traitId\":94,\"hasTips\":1,\"children\":[]}]}]}",
								Category.class);
				loadChildCategories();
				break;

			case TYPE_COLOR:
				category = GsonUtil
						.fromJson(
								"{\"name\":\"多肉外形选项\",\"traitId\":0,\"hasTips\":0,\"children\":[{\"name\":\"植物颜色\",\"traitId\":6,\"hasTips\":0,\"children\":[{\"name\":\"红\",\"traitId\":213,\"hasTips\":0,\"children\":[]},{\"name\":\"橙\",\"traitId\":214,\"hasTips\":0,\"children\":[]},{\"name\":\"黄\",\"traitId\":215,\"hasTips\":0,\"children\":[]},{\"name\":\"绿\",\"traitId\":216,\"hasTips\":0,\"children\":[]},{\"name\":\"白\",\"traitId\":217,\"hasTips\":0,\"children\":[]},{\"name\":\"黑\",\"traitId\":218,\"hasTips\":0,\"children\":[]},{\"name\":\"蓝\",\"traitId\":219,\"hasTips\":0,\"children\":[]},{\"name\":\"紫\",\"traitId\":220,\"hasTips\":0,\"children\":[]},{\"name\":\"混色\",\"traitId\":221,\"hasTips\":0,\"children\":[]}]},{\"name\":\"植株外形\",\"traitId\":7,\"hasTips\":1,\"children\":[{\"name\":\"石头状\",\"traitId\":222,\"hasTips\":1,\"children\":[]},{\"name\":\"球状\",\"traitId\":223,\"hasTips\":1,\"children\":[]},{\"name\":\"丛生状\",\"traitId\":224,\"hasTips\":1,\"children\":[]},{\"name\":\"柱状\",\"traitId\":225,\"hasTips\":1,\"children\":[]},{\"name\":\"莲花状\",\"traitId\":226,\"hasTips\":1,\"children\":[]},{\"name\":\"链球状\",\"traitId\":227,\"hasTips\":1,\"children\":[]},{\"name\":\"树状\",\"traitId\":228,\"hasTips\":1,\"children\":[]},{\"name\":\"其他\",\"traitId\":229,\"hasTips\":1,\"children\":[]}]},{\"name\":\"植株特征\",\"traitId\":8,\"hasTips\":1,\"children\":[{\"name\":\"有刺\",\"traitId\":230,\"hasTips\":1,\"children\":[]},{\"name\":\"有突起\",\"traitId\":231,\"hasTips\":1,\"children\":[]},{\"name\":\"有绒毛\",\"traitId\":232,\"hasTips\":1,\"children\":[]},{\"name\":\"有棱\",\"traitId\":233,\"hasTips\":1,\"children\":[]},{\"name\":\"颜色渐变\",\"traitId\":234,\"hasTips\":1,\"children\":[]},{\"name\":\"斑点条纹\",\"traitId\":235,\"hasTips\":1,\"children\":[]}]}]}",
								Category.class);
				loadChildCategories();
				break;

			case TYPE_CATEGORY:
				// No ConditionSelection is created in this mode; selection keeps whatever an
				// earlier setup left in it.
				setupBackMode();
				break;
			}

			// TYPE_CATEGORY maps to no config, so helpEntities keeps its previous value, which is
			// null unless a shape or colour setup ran before.
			loadHelpEntities(type);
		}
	}

	private void loadHelpEntities(int type) {
		String[] configs = null;

		switch (type) {
		case TYPE_SHAPE:
			configs = PenyouConfig.PLANT_SHAPE_HELP;
			break;

		case TYPE_COLOR:
			configs = PenyouConfig.SUCCULENT_SHAPE_HELP;
			break;
		}

		if (configs != null) {
			// A new map is built on each call; if two entries share a traitId, the later one
			// replaces the earlier.
			helpEntities = new HashMap<Integer, SearchHelpEntity>();
			for (int i = 0; i < configs.length; i++) {
				SearchHelpEntity entity = GsonUtil.fromJson(configs[i],
						SearchHelpEntity.class);
				helpEntities.put(entity.getTraitId(), entity);
			}
		}
	}

	private void ensureHeader() {
		// The null check stops repeated setType calls from adding a second header or disabling the
		// group indicator again.
		if (headerView == null) {
			ExpandableListUtil.disableGroupIndicator(this);
			headerView = ViewUtil
					.inflateView(getContext(),
							R.layout.view_search_plant_by_shape_condition_header_btn);
			allButton = ViewUtil.findView(headerView,
					R.id.search_plant_by_shape_condition_header_btn);

			addHeaderView(headerView);
		}
	}

	private void setupBackMode() {
		items = CacheRepository.getInstance()
				.getUsageConditionItems(getContext(), "0");

		// Both the whole header row and its button trigger the back action.
		headerView.setOnClickListener(backClickListener);

		allButton.setOnClickListener(backClickListener);
		allButton.setTextRes(R.string.back);

		setAdapter(groupAdapter);
		// INVISIBLE rather than GONE, so the header keeps its height while the button is hidden.
		hideButton();
		setOnChildClickListener(childClickListener);
	}

	private void loadChildCategories() {
		// A fresh selection on every setup, so calling setType again drops the earlier picks.
		selection = new ConditionSelection();

		groups = new ArrayList<Category>();
		// groups is a new list holding the same Category objects as the parsed tree.
		for (Category c : category.getChildren()) {
			groups.add(c);
		}

		headerView.setOnClickListener(clearClickListener);

		allButton.setOnClickListener(clearClickListener);
		allButton.setTextRes(R.string.search_plant_by_shape_clear_all_condition);

		// The overridden setAdapter also expands every group.
		setAdapter(clearAdapter);
		setOnChildClickListener(childClickListener);
	}

	// 供同包的适配器获取分组视图
	static View accessGroupView(SearchConditionView view, View convertView) {
		return view.obtainGroupView(convertView);
	}

	private View obtainGroupView(View convertView) {
		View view = null;

		// A fresh row is inflated with a ViewHolder in its tag; a recycled convertView already
		// carries its holder, so callers fill titleView and helpView through getTag.
		if (convertView == null) {
			view = ViewUtil.inflateView(getContext(),
					R.layout.item_search_by_shape_group);
			ViewHolder holder = new ViewHolder();
			holder.titleView = ViewUtil.findView(view,
					R.id.item_search_by_shape_group_tv);
			holder.helpView = ViewUtil.findView(view,
					R.id.item_search_by_shape_group_help_iv);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		return view;
	}

	public interface OnResetListener {
		public void onReset();
	}

	public interface OnKeywordListener {
		public void onKeywordChanged(String keyword);
	}

	public interface OnConditionChangedListener {
		/**
		 * Receives the full list of selected ids after each change, not only the one that changed.
		 */
		public void onConditionChanged(List<Integer> keys);
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its enclosing view.
	 */
	public class ViewHolder {
		public ImageView helpView;
		public TextView titleView;
	}

	final void hideButton() {
		allButton.setVisibility(View.INVISIBLE);
	}

	final void showButton() {
		allButton.setVisibility(View.VISIBLE);
	}

	public void showWithAnimation(boolean animated, Animation.AnimationListener listener) {
		// With animated false, nothing happens and the visibility stays as it is.
		if (animated) {
			startSlideAnimation(R.anim.anim_acticity_slide_right_in,
					View.VISIBLE, listener);
		}
	}

	public void hideWithAnimation(boolean animated, Animation.AnimationListener listener) {
		if (animated) {
			startSlideAnimation(R.anim.anim_acticity_slide_right_out,
					View.GONE, listener);
		}
	}

	public void startSlideAnimation(int animationId, int visibility,
			Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				animationId);
		animation.setAnimationListener(listener);

		startAnimation(animation);
		// The visibility is set at once, without waiting for the animation; the listener gets the
		// animation's callbacks.
		setVisibility(visibility);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The expansion runs after super.setAdapter, so it uses the group count of the adapter
		// that was just set.
		super.setAdapter(adapter);

		// 展开所有展开内容
		ExpandableListUtil.expandAll(this, adapter.getGroupCount());
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int count) {
		columnCount = count;
	}

	public void toggleButton(PyRadioButton btn) {
		// toggle flips the button's state, while selectButton below forces it on; either way
		// invalidateViews redraws the rows so they show the new state before the listener is told.
		selection.toggle(btn);
		invalidateViews();

		if (conditionListener != null) {
			conditionListener.onConditionChanged(selection.getSelectedIds());
		}
	}

	public void selectButton(PyRadioButton btn) {
		selection.setChecked(btn, true);
		invalidateViews();

		if (conditionListener != null) {
			conditionListener.onConditionChanged(selection.getSelectedIds());
		}
	}

	public void toggleChild(int groupPosition, int traitId) {
		// Selects by group position and trait id rather than by button, then redraws and notifies
		// the same way as toggleButton.
		selection.toggle(groupPosition, traitId);
		invalidateViews();

		if (conditionListener != null) {
			conditionListener.onConditionChanged(selection.getSelectedIds());
		}
	}

	public void selectChild(int groupPosition, int traitId) {
		// Selection is not updated directly here; it is handed to TagLoadCallback. Note that its
		// arguments are in the order trait, then group.
		setSelectedGroup(groupPosition);
		new ViewListenerBinder(this, new TagLoadCallback(this, traitId,
				groupPosition));
	}

	public OnConditionChangedListener getConditionListener() {
		return conditionListener;
	}

	public void setConditionListener(OnConditionChangedListener conditionListener) {
		this.conditionListener = conditionListener;
	}

	public OnKeywordListener getKeywordListener() {
		return keywordListener;
	}

	public void setKeywordListener(OnKeywordListener keywordListener) {
		this.keywordListener = keywordListener;
	}

	public Usage getUsage() {
		return usage;
	}

	public void setUsage(Usage usage) {
		this.usage = usage;
	}

	public SearchConditionView.OnResetListener getResetListener() {
		return resetListener;
	}

	public void setResetListener(OnResetListener resetListener) {
		this.resetListener = resetListener;
	}

	public int getGroupColor(int position) {
		// Alternates group backgrounds: position 0 gets custom_gray10, position 1 gets
		// custom_gray9, position 2 gets custom_gray10 again.
		if ((position % 2) == 0) {
			return getResources().getColor(R.color.custom_gray10);
		} else {
			return getResources().getColor(R.color.custom_gray9);
		}
	}
}
