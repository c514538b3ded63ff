/*
 * Process-wide holder of the current BaseGame: callers set the model, then post events, which the
 * model plays and the registered listeners hear about. Event listeners hear each played event, and
 * game listeners hear when a level is complete.
 */
package com.renlazo.singularity.game;

import com.renlazo.singularity.MoveRecord;
import com.renlazo.singularity.engine.BaseGame;
import com.renlazo.singularity.engine.event.GameEvent;
import com.renlazo.singularity.game.listener.GameEventListener;
import com.renlazo.singularity.game.listener.GameListener;

import java.util.Vector;

/*
 * Singleton holding the current model; routes events to it and tells the listeners what it
 * played
 */

public class GameManager {

	private static GameManager instance = null;

	private BaseGame model = null;
	private Vector<GameListener> gameListeners = new Vector<GameListener>();
	private Vector<GameEventListener> eventListeners = new Vector<GameEventListener>();

	/**
	 * Created on first use; every later call returns that same instance.
	 */
	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	public BaseGame getModel() {
		return model;
	}

	public void setModel(BaseGame model) {
		this.model = model;
	}

	public void registerGameListener(GameListener listener) {
		gameListeners.add(listener);
	}

	public void unregisterGameListener(GameListener listener) {
		gameListeners.remove(listener);
	}

	public void registerEventListener(GameEventListener listener) {
		eventListeners.add(listener);
	}

	public void unregisterEventListener(GameEventListener listener) {
		eventListeners.remove(listener);
	}

	public void onCellTapped(MoveRecord move) {
		postEvent(move);
	}

	/**
	 * An event the model refuses goes nowhere. A played one goes to each event listener; when it
	 * finishes the level, each game listener is shown the level that comes next.
	 */
	public void postEvent(GameEvent event) {
		// setModel must come first, as the model is used here without a null check.
		BaseGame.Outcome outcome = model.play(event);
		if (outcome == BaseGame.Outcome.REFUSED) {
			return;
		}
		for (GameEventListener listener : eventListeners) {
			listener.onGameEvent(event);
			// Each listener gets both calls for an event before the next listener gets either.
			listener.onGameEventDone(event);
		}
		if (outcome == BaseGame.Outcome.LEVEL_UP) {
			for (GameListener listener : gameListeners) {
				// Read after play, so a LEVEL_UP on level 61 shows 62.
				listener.showLevelComplete(model.getLevel());
			}
		}
	}
}
