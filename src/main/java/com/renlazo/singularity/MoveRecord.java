/*
 * Carries the row and column of a tapped cell into the game engine. After GameBoard.applyMove it
 * also holds the cells to animate and their delays.
 */
package com.renlazo.singularity;

import com.renlazo.singularity.engine.event.GameEvent;

import java.util.Vector;

/*
 * Implementation of move event
 */

public class MoveRecord implements GameEvent {
    private int row = 0;
    private int col = 0;
    /**
     * Both lists stay null until applyMove sets them. After that they are the board's own lists,
     * which the next move clears.
     */
    private Vector<CellClass> animCells = null;
	private Vector<Integer> animDelays = null;

    public MoveRecord(int rowIndex, int colIndex) {
        row = rowIndex;
        col = colIndex;
    }

    public int getRow(){
    	return row;
    }
    
    public void setAnimCells(Vector<CellClass> animCells){
    	this.animCells = animCells;
    }
    
    public int getCol(){
    	return col;
    }
    
    public void setAnimDelays(Vector<Integer> animDelays){
    	this.animDelays = animDelays;
    }
    
    public Vector<CellClass> getAnimCells(){
    	return animCells;
    }
    
    public Vector<Integer> getAnimDelays(){
    	return animDelays;
    }
}
