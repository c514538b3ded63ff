package com.renlazo.singularity;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

public class GameUtils implements ChapterConfig{

	private static Random random = new Random();
	
	/*
	 * Returns the group (1 to 7) that the given id falls into, or 0 if none.
	 */
	public static int classifyCell(int spineId) {
		int address = 0;
		
		if ((spineId >= 1 && spineId <= 3)
				|| (spineId >= 31 && spineId <= 33)
				|| (spineId >= 61 && spineId <= 63)
				|| (spineId >= 91 && spineId <= 93)
				|| (spineId >= 121 && spineId <= 123)
				|| (spineId >= 151 && spineId <= 153)) {
			address = 1;
		} else if ((spineId >= 4 && spineId <= 9)
				|| (spineId >= 34 && spineId <= 39)
				|| (spineId >= 64 && spineId <= 69)
				|| (spineId >= 94 && spineId <= 99)
				|| (spineId >= 124 && spineId <= 129)
				|| (spineId >= 154 && spineId <= 159)) {
			address = 2;
		} else if ((spineId >= 10 && spineId <= 17)
				|| (spineId >= 40 && spineId <= 47)
				|| (spineId >= 70 && spineId <= 77)
				|| (spineId >= 100 && spineId <= 107)
				|| (spineId >= 130 && spineId <= 137)
				|| (spineId >= 160 && spineId <= 167)
				|| (spineId >= 181 && spineId <= 185)) {
			address = 3;
		} else if ((spineId >= 18 && spineId <= 24)
				|| (spineId >= 48 && spineId <= 54)
				|| (spineId >= 78 && spineId <= 84)
				|| (spineId >= 108 && spineId <= 114)
				|| (spineId >= 138 && spineId <= 144)
				|| (spineId >= 168 && spineId <= 174)
				|| (spineId >= 186 && spineId <= 195)
				|| (spineId >= 211 && spineId <= 215)) {
			address = 4;
		} else if ((spineId >= 25 && spineId <= 28)
				|| (spineId >= 55 && spineId <= 58)
				|| (spineId >= 85 && spineId <= 88)
				|| (spineId >= 115 && spineId <= 118)
				|| (spineId >= 145 && spineId <= 148)
				|| (spineId >= 175 && spineId <= 178)
				|| (spineId >= 196 && spineId <= 205)
				|| (spineId >= 216 && spineId <= 225)) {
			address = 5;
		} else if ((spineId >= 29 && spineId <= 30)
				|| (spineId >= 59 && spineId <= 60)
				|| (spineId >= 89 && spineId <= 90)
				|| (spineId >= 119 && spineId <= 120)
				|| (spineId >= 149 && spineId <= 150)
				|| (spineId >= 179 && spineId <= 180)
				|| (spineId >= 206 && spineId <= 210)
				|| (spineId >= 226 && spineId <= 234)) {
			address = 6;
		} else if (spineId >= 235 && spineId <= 240) {
			address = 7;
		} else {
			address = 0;
		}
		
		return address;
	}

	public static int dpToPx(Context context, float dp) {
		// Scales by the physical horizontal xdpi, not the density bucket, over 160: at xdpi 320,
		// 10dp gives 20px.
		int px = Math.round(dp
				* (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}
}
