package com.renlazo.singularity;

import com.renlazo.singularity.engine.event.GameEvent;

/*
 * Implementation of level up event
 */

public class LevelUpMove implements GameEvent {

}
