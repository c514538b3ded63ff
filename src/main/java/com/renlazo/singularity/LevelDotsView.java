/*
 * Draws a row of eight dots for the level pager. The current page's dot takes that chapter's
 * accent colour and the rest take its main colour. setCurrentPage stores the index and
 * invalidates, so onDraw repaints.
 */
package com.renlazo.singularity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LevelDotsView extends View implements ChapterConfig {
	
	private Paint paint = null;
	private int currentPage = 0;
	private int dotRadius = 0;
	private int dotSpacing = 0;
	private int dotCount = 8;
	
	public LevelDotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public LevelDotsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	public LevelDotsView(Context context) {
		super(context);
		initPaint();
	}
	
	/**
	 * Every constructor calls this, so the radius and spacing are fixed in pixels from 7 dp and 2
	 * dp when the view is created.
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		dotRadius = GameUtils.dpToPx(getContext(), 7.0F);
		dotSpacing = GameUtils.dpToPx(getContext(), 2.0F);
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres start one radius in and step by a diameter plus the spacing. With a 14 px radius
		// and 4 px spacing, x = 14, 46, 78 and so on.
		int left = dotRadius;
		
		for (int i = 0; i < dotCount; i++) {
			if (i == currentPage) {
				paint.setColor(chapterAccentColors[currentPage]);
				canvas.drawCircle(left, getHeight() / 2, dotRadius, paint);
			} else {
				paint.setColor(chapterColors[currentPage]);
				canvas.drawCircle(left, getHeight() / 2, dotRadius, paint);
			}
			
			left += dotRadius * 2 + dotSpacing;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int preferredHeight = dotRadius * 2;
		// The measure specs are ignored. With the same 14 px radius and 4 px spacing, the view
		// asks for 8*28 + 7*4 = 252 px by 28 px.
		int preferredWidth = (dotRadius * 2 * dotCount) + (dotSpacing * (dotCount - 1));
		setMeasuredDimension(preferredWidth, preferredHeight);
	}
	
	public void setCurrentPage(int currentPage) {
		// The index reads both colour tables, so it must lie in 0 to 7.
		this.currentPage = currentPage;
		invalidate();
	}
	
}
