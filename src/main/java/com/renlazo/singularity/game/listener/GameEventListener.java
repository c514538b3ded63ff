/*
 * Receives onGameEvent, then onGameEventDone, for every event the model accepts; onOtherEvent
 * carries other notices.
 */
package com.renlazo.singularity.game.listener;

import com.renlazo.singularity.engine.GameEventNotice;
import com.renlazo.singularity.engine.event.GameEvent;

/*
 * Told about each event that the model plays
 */

public interface GameEventListener {

	void onGameEvent(GameEvent event);

	void onGameEventDone(GameEvent event);

	void onOtherEvent(GameEventNotice gameEventNotice);
}
