/*
 * Draws the game grid held by the GameManager model and turns taps into cell moves. onLayout
 * derives square cell size and centering offsets from the view size and the row and column counts,
 * then layoutCells gives each cell its rect and builds mirror animation targets. onDraw paints in
 * four layered passes: backgrounds with icons, chain pieces, circle markers, and moving mirror
 * copies. A finished tap is mapped back to a row and column and sent to GameManager as a
 * MoveRecord.
 */
package com.renlazo.singularity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.singularity.game.GameManager;

import java.util.Vector;

public class CustomPlayBoardView extends View implements ChapterConfig{
	/**
	 * Fetched once in init; layout, scaling and drawing do nothing while it is null.
	 */
	private GameBoard board=null;
	/**
	 * offsetX and offsetY hold the total free space around the grid in pixels, and half of each is
	 * applied on either side.
	 */
	private int offsetX=0;
	private int offsetY=0;
	private int cellWidth=0;
	private int cellHeight=0;
	private int cellPadding=0;
	private int normalColor, highlightColor; 
	/**
	 * Default to 1 so onLayout's divisions are defined before setRowCount and setColCount run;
	 * layoutCells indexes cells by these counts, so they must fit the board's array.
	 */
	private int rowCount=1, colCount=1;
	private int verticalMargin=0, horizontalMargin=0;
	private Bitmap chainBitmap=null;
	private RectF drawRect=null;
	private Paint cellPaint=null, strokePaint=null;
	private Bitmap leftRightBitmap=null, upDownBitmap=null, mirrorBitmap=null;
	public CustomPlayBoardView(Context context) {
		super(context);
		init();
	}
	public CustomPlayBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CustomPlayBoardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * Runs from every constructor and decodes the four bitmaps once, so onDraw only scales them
	 * into place.
	 */
	private void init(){
		board=(GameBoard) GameManager.getInstance().getModel();
		cellPaint=new Paint();
		strokePaint=new Paint();
		drawRect=new RectF();
		chainBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.play_chain);
		leftRightBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.left_right);
		upDownBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.up_down);
		mirrorBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.mirror);
		cellPaint.setColor(normalColor);
		cellPaint.setAntiAlias(true);
		
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(GameUtils.dpToPx(getContext(), 1));
		strokePaint.setAntiAlias(true);
	}
	/**
	 * onLayout calls this after computing cell size and offsets; called before that, cellWidth and
	 * cellHeight are still 0 and every rect has zero size.
	 */
	public void layoutCells(){
		if(board!=null){
			CellClass[][] cells=board.getCells();
			for(int row=0; row<rowCount; row++){
				for(int col=0; col<colCount; col++){
					// Cells of type 6 get no rect and are not drawn
					if(cells[row][col].getCellType()!=6){
						// Example with offsets 260 and 712 and 148-pixel cells: cell (0,1) spans x
						// 278 to 426 and y 356 to 504.
						RectF r=new RectF(offsetX/2+col*cellWidth, offsetY/2+row*cellHeight, 
								(offsetX/2+col*cellWidth)+cellWidth, (offsetY/2+row*cellHeight)+cellHeight);
						cells[row][col].setCellRectF(r);
						cells[row][col].initializeAnimChainBitmap(r);
					}	
				}
			}
			// Each mirror cell gets one animated copy heading towards every other mirror cell
			for(int row=0; row<rowCount; row++){
				for(int col=0; col<colCount; col++){
					if(cells[row][col].getCellType()==13){
						// Clearing first lets a re-layout rebuild the list without duplicate
						// entries.
						cells[row][col].getAnimMirrorBitmap().clear();
						for(int m=0; m<cells.length; m++){
							for(int n=0; n<cells[0].length; n++){
								// This runs after the first pass, so every mirror cell already has
								// a rect; CellClass does not override equals, so this compares
								// identity and skips the cell itself. With three mirror cells,
								// each gets two entries.
								if(cells[m][n].getCellType()==13 && ! cells[m][n].equals(cells[row][col])){
									cells[row][col].addMirrorObjToVector(cells[row][col].getCellRectF().left,
											cells[row][col].getCellRectF().top, 
											cells[m][n].getCellRectF().left,
											cells[m][n].getCellRectF().top);
								}
							}
						}
					}
				}
			}
		}
	}
	public void setColors(int normalColor, int highlightColor){
		this.normalColor=normalColor;
		this.highlightColor=highlightColor;
	}
	/**
	 * Resizes each rect in place around its centre to the base cell size times the cell's scale
	 * value; the size comes from cellWidth, not the current rect, so repeated calls do not
	 * compound. Example: 148-pixel cells at scale 0.5 become 74 pixels wide on the same centre.
	 */
	public void scaleCellRects(){
		if(board!=null){
			CellClass[][] cells=board.getCells();
			for(int row=0; row< rowCount; row++){
				for(int col=0; col< colCount; col++){
					if(cells[row][col].getCellType()!=6){
						RectF rect=cells[row][col].getCellRectF();
						if(rect!=null){
							float centerX=rect.centerX();
							float centerY=rect.centerY();
							float width=cellWidth *cells[row][col].getScaleValue();
							float height=cellHeight*cells[row][col].getScaleValue();
							rect.set(centerX-width/2, centerY-height/2, centerX+width/2, centerY+height/2);
						}		
					}	
				}
			}
		}
	}
	public void redraw(){
		invalidate();
	}
	public int getColCount(){
		return this.colCount;
	}
	public int getRowCount(){
		return this.rowCount;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(board!=null){
			// These loops cover the full cells array, so every cell not of type 6 must already
			// have a rect from layoutCells.
			CellClass[][] cells=board.getCells();
			for(int row=0; row<cells.length; row++){
				for(int col=0; col<cells[0].length; col++){
					CellClass c=cells[row][col];
					if(c.getCellType()!=6){
						RectF rect=c.getCellRectF();
						// A color matching neither field keeps whatever color the paint last had.
						if(c.getCellColor() == highlightColor ){
							cellPaint.setColor(highlightColor);
						}
						else if(c.getCellColor() == normalColor){
							cellPaint.setColor(normalColor);
						}
						// drawRect is one shared RectF, so each shape sets all four edges before
						// drawing; with 148-pixel cells the padding is 8 pixels per side.
						drawRect.set(rect.left+cellPadding, rect.top+cellPadding, rect.right-cellPadding, rect.bottom-cellPadding);
						canvas.drawRoundRect(drawRect, GameUtils.dpToPx(getContext(), 10), GameUtils.dpToPx(getContext(), 10), cellPaint);
						if(c.getCellType()==8){
							// A 25% inset per side places the chain icon over the middle half of
							// the cell; the other icons use 22%, 23% and 17%.
							drawRect.set(rect.left+rect.width()*0.25f, rect.top+rect.height()*0.25f, 
									rect.right-rect.width()*0.25f, rect.bottom-rect.height()*0.25f);
							canvas.drawBitmap(chainBitmap, null, drawRect, null);
						}
						if(c.getCellType()==9){
							drawRect.set(rect.left+rect.width()*0.22f, rect.top+rect.height()*0.22f, 
									rect.right-rect.width()*0.22f, rect.bottom-rect.height()*0.22f);
							canvas.drawBitmap(leftRightBitmap, null, drawRect, null);
						}
						if(c.getCellType()==10){
							drawRect.set(rect.left+rect.width()*0.23f, rect.top+rect.height()*0.23f, 
									rect.right-rect.width()*0.23f, rect.bottom-rect.height()*0.23f);
							canvas.drawBitmap(upDownBitmap, null, drawRect, null);
						}
						if(c.getCellType()==13){
							drawRect.set(rect.left+rect.width()*0.17f, rect.top+rect.height()*0.17f, 
									rect.right-rect.width()*0.17f, rect.bottom-rect.height()*0.17f);
							canvas.drawBitmap(mirrorBitmap, null, drawRect, null);
						}
					}
					
				}
			}
			for(int row=0; row<cells.length; row++){
				for(int col=0; col<cells[0].length; col++){
					CellClass c=cells[row][col];
					if(c.isDrawAnimChainBitmap()){
							RectF rectForAnim=c.getCellRectFforAnim();
							Vector<Integer> notToDirs=cells[row][col].getAnimNotToDirs();
							if(notToDirs!=null){
								// Each drawn piece spans the animation rect's size at the piece's
								// x and y, inset on every side by that size times the piece's
								// scale.
								for(int i=0; i<c.getAnimChainBitmap().length; i++){
									if(!notToDirs.contains(i)){
										MotionState m=c.getAnimChainBitmap()[i];
										drawRect.set(m.getX()+rectForAnim.width()*m.getScale(), 
												m.getY()+rectForAnim.height()*m.getScale(), 
												(m.getX()+rectForAnim.width())-rectForAnim.width()*m.getScale(), 
												(m.getY()+rectForAnim.height())-rectForAnim.height()*m.getScale());
										canvas.drawBitmap(chainBitmap, null, drawRect, null);
									}
								}
							}
					}
				}
			}
			for(int row=0; row<cells.length; row++){
				for(int col=0; col<cells[0].length; col++){
					CellClass c=cells[row][col];
					if(c.getCellType()!=6){
						RectF rectForAnim=c.getCellRectFforAnim();
						if(c.getCellType()==11){
							
							// strokePaint is shared, so each branch sets its style before drawing.
							strokePaint.setStyle(Style.STROKE);
							// With a 148-pixel animation rect and radius 0.17, the inner ring is
							// about 25.2 pixels and the outer one 7.4 pixels larger.
							canvas.drawCircle(rectForAnim.left+rectForAnim.width()/2, rectForAnim.top+rectForAnim.height()/2, rectForAnim.width()*c.getCircleRadius(), strokePaint);
							canvas.drawCircle(rectForAnim.left+rectForAnim.width()/2, rectForAnim.top+rectForAnim.height()/2, rectForAnim.width()*c.getCircleRadius()+rectForAnim.width()*0.05f, strokePaint);
						}
						if(c.getCellType()==12){

							strokePaint.setStyle(Style.FILL);
							canvas.drawCircle(rectForAnim.left+rectForAnim.width()/2, rectForAnim.top+rectForAnim.height()/2, rectForAnim.width()*c.getCircleRadius(), strokePaint);

							strokePaint.setStyle(Style.STROKE);
							canvas.drawCircle(rectForAnim.left+rectForAnim.width()/2, rectForAnim.top+rectForAnim.height()/2, rectForAnim.width()*c.getCircleRadius()+rectForAnim.width()*0.05f, strokePaint);
						}
					}
					
				}
			}
			for(int row=0; row<cells.length; row++){
				for(int col=0; col<cells[0].length; col++){
					CellClass c=cells[row][col];
					if(c.isDrawAnimMirrorBitmap()){
						RectF rectForAnim=c.getCellRectFforAnim();
						for(int i=0; i<c.getAnimMirrorBitmap().size(); i++){
							MotionState m=c.getAnimMirrorBitmap().get(i);
							// Each mirror copy is drawn at its current position at full
							// animation-rect size, with no inset.
							drawRect.set(m.getX(), m.getY(), m.getX()+rectForAnim.width(), m.getY()+rectForAnim.height());
							canvas.drawBitmap(mirrorBitmap, null, drawRect, null);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: a 1000x1600 view with 5 columns and 6 rows has margins 130 and 208, giving 148
		// by 197; the smaller side wins, so cells are 148-pixel squares with padding 8, and the
		// 740x888 grid leaves offsets 260 and 712.
		horizontalMargin=(int) (0.13f * getWidth());
		verticalMargin=(int) (0.13f * getHeight());
		cellWidth=(this.getWidth()-horizontalMargin*2)/colCount;
		cellHeight=(this.getHeight()-verticalMargin*2)/rowCount;
		if(cellWidth< cellHeight){
			cellHeight=cellWidth;
		}
		else{
			cellWidth=cellHeight;
		}
		cellPadding=(int) (0.055f * cellWidth);
		int finalWidth=cellWidth*colCount;
		int finalHeight=cellHeight*rowCount;
		offsetX=this.getWidth()-finalWidth;
		offsetY=this.getHeight()-finalHeight;
		// Cell rects depend on the sizes just computed, so layoutCells must come after them.
		layoutCells();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){

		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			int x=(int)event.getX();
			int y=(int)event.getY();
			// Offsets are total free space, so half of each lies on either side of the grid (an odd
			// pixel on the right or bottom side). Taps on cells of type 6 are still reported.
			if(x> (offsetX/2) && x<this.getWidth()-((offsetX+1)/2) &&
					y>(offsetY/2) && y<this.getHeight()-((offsetY+1)/2)){
				// Example with offsets 260 and 712 and 148-pixel cells: a tap at (300, 500) gives
				// row (500-356)/148 = 0 and column (300-130)/148 = 1.
				int row=(y-(offsetY/2))/cellHeight;
				int col=(x-(offsetX/2))/cellWidth;
				GameManager.getInstance().onCellTapped(new MoveRecord(row, col));
			}
		}
		// Returning true also consumes ACTION_DOWN, which Android requires before this view
		// receives the ACTION_UP it reads.
		return true;
	}
	public void setColCount(int colCount) {
		this.colCount = colCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
}
