/*
 * Receives the level-complete call, carrying the next level, and board and stage changes.
 */
package com.renlazo.singularity.game.listener;

/*
 * Told about the level and the board as a whole
 */

public interface GameListener {

	void showLevelComplete(int levelComplete);

	void onBoardReady();

	void onBoardIdle();

	void onStageHidden();

	void onStageShown();
}
