/*
 * A LinearLayout that inflates a title row from view_groupview and sets its text from the
 * GroupView title attribute. Once its XML children are inflated, it rebuilds its child list with
 * dividers between them. Dividers are one-pixel gray lines on a white strip; the inner ones are
 * inset by padding.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupView extends LinearLayout {

    private TextView titleView;
    private String title;

    public GroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GroupView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Runs before any XML children are added, so the inflated title row is the first child when
     * addDividers runs.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_groupview, this);
        titleView = ViewUtil.findView(view, R.id.view_groupview_titleTv);
        readAttributes(context, attrs);
        titleView.setText(title);
    }

    /**
     * Called only when the view is inflated from XML, so a GroupView built in code and filled with
     * addView gets no dividers.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addDividers();
    }

    /**
     * For example, children [title, A, B, C] become title, divider, A, padded divider, B, padded
     * divider, C, divider. With only [title] the loop never runs and no dividers are added.
     * views.get(0) needs at least one child, which init's inflated layout provides.
     */
    private void addDividers() {
        int childCount = getChildCount();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            views.add(getChildAt(i));
        }
        removeAllViews();
        addView(views.get(0));

        for (int i = 1; i < views.size(); i++) {
            View child = views.get(i);
            // add divider
            if (i == 1) { // first line
                addView(createDivider());
            } else {
                addView(createPaddedDivider());
            }
            addView(child);
            if (i + 1 == views.size()) { // last line
                addView(createDivider());
            }
        }
    }

    /**
     * Creates a one pixel high divider on a white background.
     */
    public View createDivider() {
        LinearLayout dividers = new LinearLayout(getContext());
        dividers.setBackgroundColor(getResources().getColor(R.color.white));
        dividers.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1));

        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.custom_gray));
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1));
        dividers.addView(divider);
        return dividers;
    }

    public View createPaddedDivider() {
        View divider = createDivider();
        // Padding of 25 raw pixels on each side insets the gray line, so the white container shows
        // at both ends.
        divider.setPadding(25, 0, 25, 0);
        return divider;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppResources.ViewStyleables.GroupView);
        // Null when the attribute is missing, which leaves the title text empty.
        title = a.getString(R.styleable.GroupView_title);
        a.recycle();
    }

    /**
     * Reaches every direct child, which after inflation includes the title row and each divider.
     */
    public void setChildClickListener(View.OnClickListener listener) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
