package com.renlazo.singularity.engine.event;

/*
 * An event played on a game model: a move, or the level being up
 */

public interface GameEvent {

}
