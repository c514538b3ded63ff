/*
 * Holds the state of one board cell: its grid position, type and status codes, color, screen
 * rectangle, and the MotionState objects used to animate it. setCellRectF stores the caller's
 * rectangle and copies its bounds into a second rectangle, so scaling the first in place leaves
 * the copy at layout size. Chain animation uses a fixed array of four pieces ordered up, down,
 * right, left, while mirror animation uses a growable list filled by addMirrorObjToVector.
 */
package com.renlazo.singularity;

import android.graphics.RectF;

import java.util.Vector;

public class CellClass implements ChapterConfig {
	private int cellRow=0, cellCol=0;
	private float circleRadius=0.17f;
	private boolean isAnimateMirror=false;
	/**
	 * Indices of chain pieces that the board view skips when drawing; while this is null, no chain
	 * piece is drawn at all.
	 */
	private Vector<Integer> animNotToDirs=null;
	/**
	 * cellRectF is held by reference and may be resized in place by the board view, while
	 * cellRectFforAnim is a separate copy of its layout-time bounds.
	 */
	private RectF cellRectF=null, cellRectFforAnim=new RectF();
	private boolean drawAnimChainBitmap=false, drawAnimMirrorBitmap=false;
	private int cellColor=0;
	public int getCellColor() {
		return cellColor;
	}

	public void setCellColor(int cellColor) {
		this.cellColor = cellColor;
	}

	/**
	 * Always four slots, each null until initializeAnimChainBitmap or resetXYforAnimChainBitmap
	 * fills it; setTargetForAnimChainBitmap uses all four.
	 */
	private MotionState[] animChainBitmap=new MotionState[4];
	private Vector<MotionState> animMirrorBitmap=new Vector<MotionState>();
	public CellClass(int row, int col, int cellType, int cellStatus){
		this.cellRow=row; this.cellCol=col; 
		// Field initializers run before this body, so the declared defaults of cellType and
		// cellStatus never apply to a constructed cell.
		this.cellType=cellType; this.cellStatus=cellStatus;
	}
	/**
	 * Each entry starts at x, y and heads for targetX, targetY; the board view adds one entry per
	 * other mirror cell, starting from this cell's top-left corner.
	 */
	public void addMirrorObjToVector(float x, float y, float targetX, float targetY){
		MotionState m=new MotionState(x, y, 1);
		m.setTargetX(targetX);
		m.setTargetY(targetY);
		getAnimMirrorBitmap().add(m);
	}
	public MotionState[] getAnimChainBitmap() {
		return animChainBitmap;
	}
	public Vector<MotionState> getAnimMirrorBitmap() {
		return animMirrorBitmap;
	}
	public Vector<Integer> getAnimNotToDirs() {
		return animNotToDirs;
	}
	public RectF getCellRectF() {
		return cellRectF;
	}
	public RectF getCellRectFforAnim() {
		return cellRectFforAnim;
	}
	private float scaleValue=1.0f;
	public int getCellStatus() {
		return cellStatus;
	}
	private int cellStatus=5;
	private int cellType=7;
	public int getCellType() {
		return cellType;
	}

	public int getCell_I() {
		return cellRow;
	}
	public int getCell_J() {
		return cellCol;
	}
	public float getCircleRadius() {
		return circleRadius;
	}
	public float getScaleValue() {
		return scaleValue;
	}
	public void initializeAnimChainBitmap(RectF rectF){
		for(int i=0; i<animChainBitmap.length; i++){
			animChainBitmap[i]=new MotionState(rectF.left, rectF.top, 0.25f);
		}
	}
	public boolean isAnimateMirror() {
		return isAnimateMirror;
	}

	public boolean isDrawAnimChainBitmap() {
		return drawAnimChainBitmap;
	}

	public boolean isDrawAnimMirrorBitmap() {
		return drawAnimMirrorBitmap;
	}

	/**
	 * Builds fresh pieces from the current rect corner, which may already be scaled, so targets
	 * set earlier are not carried over; does nothing until a rect has been assigned.
	 */
	public void resetXYforAnimChainBitmap(){
		if(cellRectF!=null){
			for(int i=0; i<animChainBitmap.length; i++){
				animChainBitmap[i]=new MotionState(cellRectF.left, cellRectF.top, 0.25f);
			}
		}
	}
	public void resetXYforAnimMirrorBitmap(){
		if(cellRectF!=null){
			for(int i=0; i<animMirrorBitmap.size(); i++){
				animMirrorBitmap.get(i).resetToOrigin();
			}
		}
	}
	public void setAnimMirrorBitmap(Vector<MotionState> animMirrorBitmap) {
		this.animMirrorBitmap = animMirrorBitmap;
	}
	public void setAnimNotToDirs(Vector<Integer> animNotToDirs) {
		this.animNotToDirs = animNotToDirs;
	}
	public void setAnimateMirror(boolean isAnimateMirror) {
		this.isAnimateMirror = isAnimateMirror;
	}

	public void setCellRectF(RectF cellRectF) {
		this.cellRectF = cellRectF;
		// Copies values, not the reference, so scaleCellRects resizing cellRectF leaves this rect
		// at full cell size.
		getCellRectFforAnim().set(cellRectF);
	}
	public void setCellRectFforAnim(RectF cellRectFforAnim) {
		this.cellRectFforAnim = cellRectFforAnim;
	}
	public void setCellStatus(int cellStatus) {
		this.cellStatus = cellStatus;
	}
	public void setCellType(int cellType) {
		this.cellType = cellType;
	}
	public void setCell_I(int cellRow) {
		this.cellRow = cellRow;
	}
	public void setCell_J(int cellCol) {
		this.cellCol = cellCol;
	}
	public void setCircleRadius(float circleRadius) {
		this.circleRadius = circleRadius;
	}
	public void setDrawAnimChainBitmap(boolean drawAnimChainBitmap) {
		this.drawAnimChainBitmap = drawAnimChainBitmap;
	}
	public void setDrawAnimMirrorBitmap(boolean drawAnimMirrorBitmap) {
		this.drawAnimMirrorBitmap = drawAnimMirrorBitmap;
	}
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}
	public void setTargetForAnimChainBitmap(float posX, float posY){
		// Targets for the four chain pieces: up, down, right, left
		animChainBitmap[0].setTargetY(animChainBitmap[0].getY()-posY);
		animChainBitmap[1].setTargetY(animChainBitmap[1].getY()+posY);
		animChainBitmap[2].setTargetX(animChainBitmap[2].getX()+posX);
		animChainBitmap[3].setTargetX(animChainBitmap[3].getX()-posX);
	}
}
