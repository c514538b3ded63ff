/*
 * Per-chapter tables indexed by chapter number 0 to 7: colours, titles, help text resources and
 * the image ids passed to LevelBitmapCache. The sound table is the only one with a different
 * length (four entries). Classes read these tables by implementing this interface.
 */
package com.renlazo.singularity;

public interface ChapterConfig {
	public static final int[] chapterColors = new int[] {
			-65422, -10092289, -1738491, -16741121, 
			-17920, -16764673, -8562022, -2789368
	};
	public static final int[] chapterAccentColors = new int[] {
			-1019478, -5736463, -1003413, -6175268, 
			-535434, -8941574, -2369812, -1003413
	};
	public static final int[] chapterBackgroundColors = new int[]{
		-83239, -2703876, -3356738, -4265732, 
		-1, -3747329, -5261362, -274085
	};

	public static String[] chapterTitles = new String[] {"Chapter 1",
		"Chapter 2","Chapter 3","Chapter 4","Chapter 5",
		"Chapter 6","Chapter 7","Chapter 8"};
	
	public static int[] chapterHelpResIds = new int[] 
		{R.string.chapter1,R.string.chapter2,R.string.chapter3,
		R.string.chapter4,R.string.chapter5,R.string.chapter6
		,R.string.chapter7,R.string.chapter8};

	/**
	 * Four sounds, picked by the screens either by a fixed index or by Random.nextInt over the
	 * array length.
	 */
	public static final int [] levelSoundResIds = new int [] {
		R.raw.sound,R.raw.sound1,R.raw.sound2,R.raw.sound4};
	public static final int [] levelImageIds = new int []
			{101, 102, 103, 104, 105, 106, 107, 108};
	
	public static final int [] availableLevelImageIds = new int []
			{201, 202, 203, 204, 205, 206, 207, 208};
}
