/*
 * Lays its children out as a centered grid of equal cells, sized by the first child, and wraps to
 * new rows when a row is full. The column count and horizontal start come from the screen width in
 * DisplayMetrics, not from the width this group is given. onMeasure uses the same helpers to work
 * out the height for the resulting number of rows.
 */
package com.galvatro.penyou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.galvatro.penyou.image.ScreenUtils;

public class UniversalAutoLineViewGroup extends ViewGroup {

	/**每一列之间的间距*/
	public static final int ITEM_MARGIN = 60;
	
	/**每一行之间的间距*/
	public static final int LINE_MARGIN = 30;
	
	public static final int DEFAULT_SPACING = 10;
	
	public UniversalAutoLineViewGroup(Context context) {
		super(context);
		
		
	}

	public UniversalAutoLineViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int childCount=getChildCount();
		 for(int i=0;i<childCount;i++){
			 View childView=getChildAt(i);
			 // A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size.
			 childView.measure(0, 0);
		 }
		 int measureWidth=MeasureSpec.getSize(widthMeasureSpec);
		 // The row height and column count come from child 0; with no child the group is empty.
		 View childView=getChildAt(0);
		 int childHeight=childView == null ? 0 : measureHeight(childCount, childView);
		 setMeasuredDimension(measureWidth, childHeight);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int childCount=getChildCount();
		if (childCount == 0) {
			return;
		}
		View view=getChildAt(0);
		int childWidth=view.getMeasuredWidth();
		int childHeight=view.getMeasuredHeight();
		int columnCount=getColumnCount(childWidth);
		int startWidth=getStartX(columnCount, childWidth);
		int column=1;
		int row=1;
		for(int i=0;i<childCount;i++){
			View childView=getChildAt(i);
			int left=columnRight(column, childWidth, startWidth)-childWidth;
			int top=rowBottom(row, childHeight, LINE_MARGIN)-childHeight;
			int right=columnRight(column, childWidth, startWidth);
			int bottom=rowBottom(row, childHeight, LINE_MARGIN);
			childView.layout(left, top, right, bottom);
			if(++column>columnCount){
				column=1;
				row++;
			}
		}
		
	}

	
	
	/**
	 * Bottom edge of 1-based row n: n heights, plus n-1 LINE_MARGIN gaps, plus lineSpace as a top
	 * offset. Example: row 2, height 100, lineSpace 30 gives 200+30+30=260.
	 */
	private int rowBottom(int row, int viewHeight, int lineSpace){
		return row * viewHeight + (row - 1) * LINE_MARGIN + lineSpace;
	}
	
	/**
	 * Right edge of 1-based column n, shifted by startWidth. Example: column 2, width 100, start
	 * 50 gives 200+60+50=310, so that cell spans 210 to 310.
	 */
	private int columnRight(int column, int viewWidth, int startWidth){
		return column * viewWidth + (column - 1) * ITEM_MARGIN + startWidth;
	}
	
	/**
	 * Number of cells that fit across the screen, each counted with one ITEM_MARGIN. Example: a
	 * 1080 px screen with 200 px children gives 1080/260=4. A child wider than the screen gives 0.
	 */
	public int getColumnCount(int width) {
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(getContext());
		int screenWidth = metrics.widthPixels;
		return screenWidth / (width + ITEM_MARGIN);
	}
	
	/**
	 * Left offset that centers the block of columns. Example: 4 columns of 200 with three 60 gaps
	 * span 980, so on a 1080 px screen the start is 540-490=50.
	 */
	private int getStartX(int columnCount, int viewWidth) {
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(getContext());
		int screenWidth = metrics.widthPixels;
		return screenWidth / 2
				- ((viewWidth * columnCount + (columnCount - 1) * ITEM_MARGIN) / 2);
	}
	
	private int measureHeight(int itemCount,View childView){
		int childWidth=childView.getMeasuredWidth();
		int childHeight=childView.getMeasuredHeight();
		int colCount=getColumnCount(childWidth);
		// Rounds up, so 9 items in 4 columns take 3 rows.
		int rowCount=itemCount%colCount == 0? itemCount/colCount : itemCount/colCount+1;
		return rowBottom(rowCount, childHeight, LINE_MARGIN);
		
	}
}
