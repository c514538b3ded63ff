/*
 * Static helpers for the puzzle screens. One looks up the least number of moves for a level from
 * fixed level ranges, and the other turns density-independent units into pixels from the screen's
 * horizontal dots per inch.
 */
package com.renlazo.singularity;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

public class GameUtils implements ChapterConfig{

	private static Random random = new Random();
	
	/*
	 * Returns the least number of moves (1 to 7) shown for the given level, or 0 outside levels 1
	 * to 240.
	 */
	public static int getMinMoves(int level) {
		int minMoves = 0;
		
		// Each chapter of 30 repeats the same pattern until level 180. Level 100 falls in 100 to
		// 107 and gets 3, and level 232 falls in 226 to 234 and gets 6.
		if ((level >= 1 && level <= 3)
				|| (level >= 31 && level <= 33)
				|| (level >= 61 && level <= 63)
				|| (level >= 91 && level <= 93)
				|| (level >= 121 && level <= 123)
				|| (level >= 151 && level <= 153)) {
			minMoves = 1;
		} else if ((level >= 4 && level <= 9)
				|| (level >= 34 && level <= 39)
				|| (level >= 64 && level <= 69)
				|| (level >= 94 && level <= 99)
				|| (level >= 124 && level <= 129)
				|| (level >= 154 && level <= 159)) {
			minMoves = 2;
		} else if ((level >= 10 && level <= 17)
				|| (level >= 40 && level <= 47)
				|| (level >= 70 && level <= 77)
				|| (level >= 100 && level <= 107)
				|| (level >= 130 && level <= 137)
				|| (level >= 160 && level <= 167)
				|| (level >= 181 && level <= 185)) {
			minMoves = 3;
		} else if ((level >= 18 && level <= 24)
				|| (level >= 48 && level <= 54)
				|| (level >= 78 && level <= 84)
				|| (level >= 108 && level <= 114)
				|| (level >= 138 && level <= 144)
				|| (level >= 168 && level <= 174)
				|| (level >= 186 && level <= 195)
				|| (level >= 211 && level <= 215)) {
			minMoves = 4;
		} else if ((level >= 25 && level <= 28)
				|| (level >= 55 && level <= 58)
				|| (level >= 85 && level <= 88)
				|| (level >= 115 && level <= 118)
				|| (level >= 145 && level <= 148)
				|| (level >= 175 && level <= 178)
				|| (level >= 196 && level <= 205)
				|| (level >= 216 && level <= 225)) {
			minMoves = 5;
		} else if ((level >= 29 && level <= 30)
				|| (level >= 59 && level <= 60)
				|| (level >= 89 && level <= 90)
				|| (level >= 119 && level <= 120)
				|| (level >= 149 && level <= 150)
				|| (level >= 179 && level <= 180)
				|| (level >= 206 && level <= 210)
				|| (level >= 226 && level <= 234)) {
			minMoves = 6;
		} else if (level >= 235 && level <= 240) {
			minMoves = 7;
		} else {
			minMoves = 0;
		}
		
		return minMoves;
	}

	public static int dpToPx(Context context, float dp) {
		// The value is scaled by xdpi over 160, the default density, and rounded. With an xdpi of
		// 320, 10 dp becomes 20 px.
		int px = Math.round(dp
				* (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}
}
