/*
 * Builds each level's start grid from the level id alone. The chapter sets the grid size, and a
 * Random seeded with the id drives every choice, so the same id always rebuilds the same layout.
 * getLayout taps distinct shuffled cells through flip, which toggles a cell and marks it as
 * reached. It then puts chapter cell types only on cells no tap reached, and repeats the whole
 * build while isOneColour finds the grid already solved.
 */
package com.renlazo.singularity;

import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/*
 * Builds the starting grid of each level: a solved grid scrambled by as many taps as the play
 * screen shows as the least number of moves, so tapping the same cells again solves it
 */

public class LevelLayouts {

	/**
	 * The cell type that each chapter brings: plain tiles, holes, chain, left-right, up-down,
	 * rings, locks and mirrors.
	 */
	private static final int[] chapterCellTypes = new int[] {7, 6, 8, 9, 10, 11, 12, 13};

	/**
	 * The same level id always gives the same layout, since every draw comes from one Random
	 * seeded with it. Chapter types sit only on cells that no scramble tap reaches, so the taps
	 * act as on plain tiles.
	 */
	public CellClass[][] getLayout(int levelId) {
		int chapter = (levelId - 1) / 30;
		// Thirty levels make a chapter and two chapters share each size, so chapters 0 and 1 are 3
		// by 3 and chapters 6 and 7 are 6 by 6; level 95 gives (95 - 1) / 30 = 3, so its grid is 4
		// by 4.
		int size = 3 + chapter / 2;
		Random random = new Random(levelId);
		CellClass[][] cells;

		// A rebuild keeps drawing from the same Random, so even a repeated round stays fixed for
		// the level id.
		do {
			cells = new CellClass[size][size];
			boolean[][] reached = new boolean[size][size];
			Vector<CellClass> allCells = new Vector<CellClass>();
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < size; j++) {
					cells[i][j] = new CellClass(i, j, 7, 5);
					allCells.add(cells[i][j]);
				}
			}

			// Taking the first cells of a shuffled list makes every scramble tap hit a different
			// cell, since a repeated tap would undo itself; getMinMoves(levelId) must not exceed
			// size * size.
			Collections.shuffle(allCells, random);
			for (int t = 0; t < GameUtils.getMinMoves(levelId); t++) {
				int row = allCells.get(t).getCell_I();
				int col = allCells.get(t).getCell_J();
				flip(cells, reached, row, col);
				flip(cells, reached, row - 1, col);
				flip(cells, reached, row + 1, col);
				flip(cells, reached, row, col - 1);
				flip(cells, reached, row, col + 1);
			}

			Vector<CellClass> freeCells = new Vector<CellClass>();
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < size; j++) {
					if (!reached[i][j]) {
						freeCells.add(cells[i][j]);
					}
				}
			}
			Collections.shuffle(freeCells, random);

			// The chapter's own type first (two mirrors, as one mirror has none to copy), then
			// a chance of any type up to this chapter on each cell left free.
			int ownCount = (chapter == 7) ? 2 : 1;
			// With fewer free cells than the chapter's own count, the round keeps every cell
			// plain, and chapter 0 never gets other types.
			if (chapter > 0 && freeCells.size() >= ownCount) {
				for (int k = 0; k < ownCount; k++) {
					freeCells.remove(0).setCellType(chapterCellTypes[chapter]);
				}
				for (int k = 0; k < freeCells.size(); k++) {
					if (random.nextInt(3) == 0) {
						// The index 1 + nextInt(chapter) runs from 1 to chapter, so chapter 3
						// draws holes, chain or left-right, each on about one free cell in three.
						freeCells.get(k).setCellType(chapterCellTypes[1 + random.nextInt(chapter)]);
					}
				}
			}
		} while (isOneColour(cells));

		return cells;
	}

	private void flip(CellClass[][] cells, boolean[][] reached, int row, int col) {
		// Neighbours of an edge tap that fall off the grid are dropped, and any status other than
		// 5 becomes 5.
		if (row >= 0 && row < cells.length && col >= 0 && col < cells[0].length) {
			cells[row][col].setCellStatus(cells[row][col].getCellStatus() == 5 ? 4 : 5);
			reached[row][col] = true;
		}
	}

	// holes are left out, as the play screen leaves them out of its solved check
	private boolean isOneColour(CellClass[][] cells) {
		boolean hasStatus4 = false;
		boolean hasStatus5 = false;
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[0].length; j++) {
				if (cells[i][j].getCellType() != 6) {
					hasStatus4 |= cells[i][j].getCellStatus() == 4;
					hasStatus5 |= cells[i][j].getCellStatus() == 5;
				}
			}
		}
		// True unless both statuses appear, so a grid whose non-hole cells match, or that holds
		// only holes, counts as solved and is rebuilt.
		return !(hasStatus4 && hasStatus5);
	}
}
