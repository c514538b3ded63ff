/*
 * Drives a GameBoard directly with MoveRecord taps after overwriting its cells, and checks each
 * cell type's flip pattern as a picture of rows. Level 61 is chapter (61 - 1) / 30 = 2, so the
 * board is 4 by 4.
 */
package com.renlazo.singularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlazo.singularity.engine.BaseGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cell rules of a move, on a 4x4 board whose cells the test lays out. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

  private final GameBoard board = new GameBoard(61);
  private final CellClass[][] cells = board.getCells();

  /** All plain tiles of status 5, but the given cells of the given type. */
  private void layOut(int type, int... rowCols) {
    // Every cell is reset on each call, so one test can lay out twice on the same board, although
    // the board's move count carries over.
    for (CellClass[] row : cells) {
      for (CellClass cell : row) {
        cell.setCellType(7);
        cell.setCellStatus(5);
      }
    }
    for (int k = 0; k < rowCols.length; k += 2) {
      cells[rowCols[k]][rowCols[k + 1]].setCellType(type);
    }
  }

  /** The board as 4 strings of '#' (status 4) and '.' (status 5). */
  private String flipped() {
    StringBuilder out = new StringBuilder();
    for (CellClass[] row : cells) {
      for (CellClass cell : row) {
        out.append(cell.getCellStatus() == 4 ? '#' : '.');
      }
      out.append('/');
    }
    return out.toString();
  }

  private BaseGame.Outcome tap(int row, int col) {
    return board.play(new MoveRecord(row, col));
  }

  @Test
  public void plainTileFlipsItselfAndItsNeighboursInsideTheGrid() {
    layOut(7);
    assertEquals(BaseGame.Outcome.PLAYED, tap(0, 0));
    assertEquals("##../#.../..../..../", flipped());
    assertEquals(1, board.getMoves());
  }

  @Test
  public void chainTilePassesTheFlipOnOneStageLater() {
    layOut(8, 1, 1);
    MoveRecord move = new MoveRecord(1, 0);
    board.play(move);
    // The tap flips (1,0) and its neighbours, including the chain at (1,1); the chain then flips
    // (0,1), (1,2) and (2,1), but not (1,0) again.
    assertEquals("##../###./##../..../", flipped());
    int chainStage = move.getAnimDelays().get(move.getAnimCells().indexOf(cells[1][1]));
    int passedOn = move.getAnimDelays().get(move.getAnimCells().indexOf(cells[1][2]));
    assertEquals(chainStage + 1, passedOn);
    assertTrue(cells[1][1].getAnimNotToDirs().contains(3));
  }

  @Test
  public void leftRightAndUpDownTilesFlipOnlyAlongTheirLine() {
    layOut(9, 1, 1);
    tap(1, 1);
    assertEquals("..../###./..../..../", flipped());
    layOut(10, 1, 1);
    tap(1, 1);
    assertEquals(".#../.#../.#../..../", flipped());
  }

  @Test
  public void lockNeitherTakesATapNorFlipsHoleRefusesTheTap() {
    layOut(12, 1, 1);
    MoveRecord onLock = new MoveRecord(1, 1);
    board.play(onLock);
    assertEquals(0, board.getMoves());
    assertTrue(onLock.getAnimCells().isEmpty());
    tap(0, 1);
    // Tapping (0,1) flips the top row but leaves the lock below it at (1,1) unchanged.
    assertEquals("###./..../..../..../", flipped());

    layOut(6, 1, 1);
    assertEquals(BaseGame.Outcome.REFUSED, tap(1, 1));
    tap(1, 0);
    // The hole at (1,1) stays unflipped, and the count is 2 because the lock tap added nothing and
    // each plain tap added one across both layouts.
    assertEquals("#.../#.../#.../..../", flipped());
    assertEquals(2, board.getMoves());
  }

  @Test
  public void mirrorsAlwaysShareOneColour() {
    layOut(13, 0, 0, 3, 3);
    tap(0, 1);
    // Tapping (0,1) flips the mirror at (0,0), and the mirror at (3,3) takes the same status; only
    // the directly flipped mirror is marked for the mirror animation.
    assertEquals("###./.#../..../...#/", flipped());
    assertTrue(cells[0][0].isAnimateMirror());
    assertFalse(cells[3][3].isAnimateMirror());
  }

  @Test
  public void levelUpEndsPlayOnTheBoard() {
    board.setEnabled(false);
    assertEquals(BaseGame.Outcome.REFUSED, tap(0, 0));
    board.setEnabled(true);
    assertEquals(BaseGame.Outcome.LEVEL_UP, board.play(new LevelUpMove()));
    assertTrue(board.isSolved());
    assertEquals(62, board.getLevel());
    // Once the level is up, taps are refused even though the board is enabled.
    assertEquals(BaseGame.Outcome.REFUSED, tap(0, 0));
  }
}
