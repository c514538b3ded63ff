package com.renlazo.singularity.engine;

/*
 * A notice about a game model's state, other than a played event
 */

public interface GameEventNotice {

}
