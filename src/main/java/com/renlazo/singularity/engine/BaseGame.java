/*
 * Template for a game model. play refuses an event unless canPlay and isValidMove both pass,
 * applies it, and then lets advanceLevel judge from the changed state whether the level is done.
 */
package com.renlazo.singularity.engine;

import com.renlazo.singularity.engine.event.GameEvent;

/*
 * Base of a game model: the model decides which events it plays and whether they finish the
 * level
 */

public abstract class BaseGame {

	/** What playing an event came to. */
	public enum Outcome {
		REFUSED, PLAYED, LEVEL_UP
	}

	public abstract int getLevel();

	public abstract GameEventNotice getState();

	public abstract boolean canPlay();

	protected abstract boolean isValidMove(GameEvent event);

	protected abstract void applyMove(GameEvent event);

	protected abstract void onReset();

	protected abstract boolean canUndo(GameEvent event);

	protected abstract boolean advanceLevel(GameEvent event);

	/**
	 * Applies the event when the model can play and the event is valid, then asks whether it
	 * finished the level.
	 */
	public Outcome play(GameEvent event) {
		if (!canPlay() || !isValidMove(event)) {
			return Outcome.REFUSED;
		}
		// The move lands before advanceLevel runs, while a refused event never reaches applyMove
		// and changes nothing.
		applyMove(event);
		return advanceLevel(event) ? Outcome.LEVEL_UP : Outcome.PLAYED;
	}
}
