/*
 * Checks LevelLayouts over all 240 levels: the grid size by chapter, a start that is never already
 * solved, the same layout on every build, and cell types limited to those the chapter has opened.
 * It also tries every set of taps on the 3 by 3 levels, to confirm that the least moves shown can
 * be reached.
 */
package com.renlazo.singularity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelLayoutsTest {

  private static final int[] SIZES = {3, 3, 4, 4, 5, 5, 6, 6};
  /**
   * From index 1 onward the types rise, so a range check can bound the types a chapter may hold.
   */
  private static final int[] CHAPTER_TYPES = {7, 6, 8, 9, 10, 11, 12, 13};

  /** Holes left out, as the play screen's solved check leaves them out. */
  static boolean isOneColour(CellClass[][] cells) {
    boolean has4 = false;
    boolean has5 = false;
    for (CellClass[] row : cells) {
      for (CellClass cell : row) {
        if (cell.getCellType() != 6) {
          has4 |= cell.getCellStatus() == 4;
          has5 |= cell.getCellStatus() == 5;
        }
      }
    }
    return !(has4 && has5);
  }

  /**
   * Writes the row, column, type and status of every cell, so that two layouts compare as strings.
   */
  private static String describe(CellClass[][] cells) {
    StringBuilder out = new StringBuilder();
    for (CellClass[] row : cells) {
      for (CellClass cell : row) {
        out.append(cell.getCell_I()).append(cell.getCell_J())
            .append(':').append(cell.getCellType()).append(cell.getCellStatus()).append(' ');
      }
    }
    return out.toString();
  }

  @Test
  public void everyLevelBuildsScrambledTheSameEachTimeInItsChaptersSize() {
    for (int level = 1; level <= 240; level++) {
      int chapter = (level - 1) / 30;
      CellClass[][] cells = new LevelLayouts().getLayout(level);
      assertTrue("level " + level, cells.length == SIZES[chapter] && cells[0].length == SIZES[chapter]);
      assertFalse("level " + level, isOneColour(cells));
      String layout = describe(cells);
      assertTrue("level " + level, layout.equals(describe(new LevelLayouts().getLayout(level))));
      for (int r = 0; r < cells.length; r++) {
        for (int c = 0; c < cells.length; c++) {
          int type = cells[r][c].getCellType();
          assertTrue("level " + level, cells[r][c].getCell_I() == r && cells[r][c].getCell_J() == c);
          // For example, chapter 3 allows types 6 to 9: holes, plain tiles, chain and left-right.
          assertTrue("level " + level, type == 7 || (chapter > 0 && type >= 6 && type <= CHAPTER_TYPES[chapter]));
        }
      }
    }
  }

  @Test
  public void eachChaptersFirstLevelHoldsItsType() {
    for (int chapter = 1; chapter < 8; chapter++) {
      int count = 0;
      // chapter * 30 + 1 is each chapter's first level: 31, 61 and so on up to 211.
      for (CellClass[] row : new LevelLayouts().getLayout(chapter * 30 + 1)) {
        for (CellClass cell : row) {
          count += cell.getCellType() == CHAPTER_TYPES[chapter] ? 1 : 0;
        }
      }
      assertTrue("chapter " + chapter, count >= (chapter == 7 ? 2 : 1));
    }
  }

  @Test
  public void threeByThreeLevelsSolveInAtMostTheirShownMoves() {
    for (int level = 1; level <= 60; level++) {
      // 10 exceeds the nine taps a 3 by 3 board can take, so any solving set lowers it.
      int least = 10;
      for (int taps = 0; taps < 512; taps++) {
        // A fresh board for each subset keeps earlier taps from adding up.
        GameBoard board = new GameBoard(level);
        for (int cell = 0; cell < 9; cell++) {
          if ((taps & (1 << cell)) != 0) {
            // Bit number cell of taps decides whether that cell is tapped; cell 5, for example, is
            // row 1, column 2.
            board.play(new MoveRecord(cell / 3, cell % 3));
          }
        }
        if (isOneColour(board.getCells())) {
          least = Math.min(least, Integer.bitCount(taps));
        }
      }
      assertTrue("level " + level, least <= GameUtils.getMinMoves(level));
    }
  }
}
