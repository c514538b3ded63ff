/*
 * Robolectric checks of the play screen, with a real GameBoard set in GameManager before the
 * screen opens. Taps arrive as touch events on the board view, and the tests idle so that
 * animations and delayed steps finish. They cover flipping and move counts, solving and saved
 * progress, unlocking a chapter, the reset and leave dialogs, the sound switch, refused taps, the
 * chain, ring and lock animations, and help on a chapter's first level.
 */
package com.renlazo.singularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.renlazo.singularity.game.GameManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

  private PrefsStore prefs;

  @Before
  public void setUp() throws Exception {
    TestSupport.freshProcess();
    prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
  }

  /** Opens a level as the level screen does: the board is set in GameManager first. */
  private PlayScreenActivity open(int level) {
    GameManager.getInstance().setModel(new GameBoard(level));
    PlayScreenActivity play = Robolectric.buildActivity(PlayScreenActivity.class).setup().get();
    // A short idle lets the opening steps run before a test taps.
    TestSupport.idle(20);
    return play;
  }

  private static GameBoard model() {
    return (GameBoard) GameManager.getInstance().getModel();
  }

  private static void tap(PlayScreenActivity play, int row, int col) {
    RectF rect = model().getCells()[row][col].getCellRectFforAnim();
    // Only an ACTION_UP at the cell's centre is sent, with no down event before it, so the board
    // view must act on the up alone.
    MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
        rect.centerX(), rect.centerY(), 0);
    play.findViewById(R.id.customPlayBoardView1).dispatchTouchEvent(up);
  }

  private static String text(PlayScreenActivity play, int id) {
    return ((TextView) play.findViewById(id)).getText().toString();
  }

  /** The board's cells, all made plain tiles. */
  private static CellClass[][] plainCells() {
    CellClass[][] cells = model().getCells();
    for (CellClass[] row : cells) {
      for (CellClass cell : row) {
        cell.setCellType(7);
      }
    }
    return cells;
  }

  private static int[][] statuses(GameBoard board) {
    CellClass[][] cells = board.getCells();
    int[][] out = new int[cells.length][cells[0].length];
    for (int i = 0; i < cells.length; i++) {
      for (int j = 0; j < cells[0].length; j++) {
        // Type times ten plus status, so a change in either shows; a plain tile of status 5 reads
        // 75.
        out[i][j] = cells[i][j].getCellType() * 10 + cells[i][j].getCellStatus();
      }
    }
    return out;
  }

  /** The one tap that solves a level scrambled by one tap. */
  private static int[] solvingTap(int level) {
    // Tries each of the nine cells on a fresh board of the same level and returns the first that
    // leaves one colour, so it serves only 3 by 3 levels.
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) {
        GameBoard board = new GameBoard(level);
        board.play(new MoveRecord(r, c));
        if (LevelLayoutsTest.isOneColour(board.getCells())) {
          return new int[] {r, c};
        }
      }
    }
    throw new AssertionError("no solving tap");
  }

  private static Dialog clickInDialog(int id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    return dialog;
  }

  @Test
  public void tapFlipsTileAndNeighboursCountsTheMoveAndAnimatesIt() {
    PlayScreenActivity play = open(2);
    assertEquals(View.VISIBLE, play.findViewById(R.id.adView).getVisibility());
    // Counts are shown as two digits, so one move reads 01.
    assertEquals("0" + GameUtils.getMinMoves(2), text(play, R.id.minMoves));
    CellClass[][] cells = model().getCells();
    int[][] before = statuses(model());

    tap(play, 1, 1);

    assertEquals("01", text(play, R.id.moves));
    for (int[] flipped : new int[][] {{1, 1}, {0, 1}, {2, 1}, {1, 0}, {1, 2}}) {
      assertNotEquals(before[flipped[0]][flipped[1]], cells[flipped[0]][flipped[1]].getCellType() * 10
          + cells[flipped[0]][flipped[1]].getCellStatus());
    }
    // The corner (0,0) is diagonal to the tap, so it keeps its type and status.
    assertEquals(before[0][0], statuses(model())[0][0]);
    // The board refuses play while the move animates.
    assertFalse(model().canPlay());
    TestSupport.idle(75);
    // Partway through, the tapped cell is scaled down; once the animation is over, play is allowed
    // again and the colour matches the status: the accent colour for status 4, the chapter colour
    // otherwise.
    assertTrue(cells[1][1].getScaleValue() < 1f);
    TestSupport.idle(1000);
    assertTrue(model().canPlay());
    assertEquals(cells[1][1].getCellStatus() == 4 ? ChapterConfig.chapterAccentColors[0]
        : ChapterConfig.chapterColors[0], cells[1][1].getCellColor());
  }

  @Test
  public void solvingOpensLevelCompleteSavesProgressAndNextOpensNextLevel() {
    // A saved best of 5 is shown first, then replaced by the one-move solve because 1 is lower.
    prefs.putInt("bestMovesOfEachLevel2", 5);
    PlayScreenActivity play = open(2);
    assertEquals("5", text(play, R.id.bestMoves));
    int[] move = solvingTap(2);

    tap(play, move[0], move[1]);
    TestSupport.idle(2000);

    assertTrue(model().isSolved());
    // Solving level 2 saves 2 both as levelKey and as chapter 0's progress.
    assertEquals(2, prefs.getInt("levelKey"));
    assertEquals(2, prefs.getInt("chapterLevelKey0"));
    assertEquals(1, prefs.getInt("bestMovesOfEachLevel2"));
    // Back on a solved board is ignored, so the level-complete dialog is still the latest one and
    // Next can be clicked in it.
    play.onBackPressed();
    Dialog dialog = clickInDialog(R.id.dialogNext);
    assertNotNull(dialog.findViewById(R.id.wellDoneTxt));
    TestSupport.idle(500);
    Intent next = shadowOf(play).getNextStartedActivity();
    assertEquals(PlayScreenActivity.class.getName(), next.getComponent().getClassName());
    // Next moves GameManager to level 3, starts a new play screen and finishes this one.
    assertEquals(3, model().getLevel());
    assertTrue(play.isFinishing());
  }

  @Test
  public void lastLevelOfChapterUnlocksNextChapter() {
    // Preset to true, so the false read afterwards shows the flag was written and not just left at
    // its default.
    prefs.putBoolean("chapterState1", true);
    PlayScreenActivity play = open(30);
    CellClass[][] cells = model().getCells();
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) {
        cells[r][c].setCellStatus(5);
      }
    }
    cells[0][0].setCellStatus(4);
    cells[0][1].setCellStatus(4);
    // Tapping (0,0) flips exactly (0,0), (0,1) and (1,0), the three cells set to 4, so one tap
    // solves level 30, whose chapter 0 grid holds plain tiles only.
    cells[1][0].setCellStatus(4);

    tap(play, 0, 0);
    TestSupport.idle(2000);

    // Finishing chapter 0's last level stores 30 as its progress.
    assertEquals(30, prefs.getInt("chapterLevelKey0"));
    assertFalse(prefs.getBoolean("chapterState1"));
  }

  @Test
  public void resetAsksFirstNoKeepsPlayingYesStartsTheSameLayoutAfresh() {
    PlayScreenActivity play = open(5);
    GameBoard board = model();
    // The first layout, kept to compare with the board after the reset.
    int[][] start = statuses(board);
    tap(play, 0, 0);
    TestSupport.idle(1000);

    play.findViewById(R.id.playReset).performClick();
    Dialog dialog = clickInDialog(R.id.exitNo);
    TestSupport.idle(500);
    assertFalse(dialog.isShowing());
    // No closes the dialog and keeps the same board object.
    assertSame(board, model());
    assertFalse(play.isFinishing());

    play.findViewById(R.id.playReset).performClick();
    clickInDialog(R.id.exitYes);
    TestSupport.idle(500);

    assertEquals(PlayScreenActivity.class.getName(),
        shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    assertEquals(0, model().getMoves());
    assertEquals(5, model().getLevel());
    // Yes builds a new board for level 5 with no moves, and because the layout is seeded by the
    // level, it matches the first layout cell for cell.
    assertTrue(java.util.Arrays.deepEquals(start, statuses(model())));
  }

  @Test
  public void leavingAsksFirstHomeYesGoesHomeBackNoStays() {
    PlayScreenActivity play = open(4);
    play.onBackPressed();
    clickInDialog(R.id.exitNo);
    TestSupport.idle(500);
    assertFalse(play.isFinishing());
    assertNull(shadowOf(play).getNextStartedActivity());

    play.findViewById(R.id.playHome).performClick();
    clickInDialog(R.id.exitYes);
    TestSupport.idle(500);
    Intent home = shadowOf(play).getNextStartedActivity();
    assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
    // Home is started with FLAG_ACTIVITY_CLEAR_TOP, so screens above the home screen are cleared.
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(play.isFinishing());
  }

  @Test
  public void backYesReturnsToLevelScreenAndSolvedBoardIgnoresBack() {
    PlayScreenActivity play = open(4);
    play.onBackPressed();
    clickInDialog(R.id.exitYes);
    TestSupport.idle(500);
    assertTrue(play.isFinishing());
    // Yes after Back finishes without starting any screen, leaving the screen below to show.
    assertNull(shadowOf(play).getNextStartedActivity());

    PlayScreenActivity solved = open(4);
    // Posting a LevelUpMove through GameManager ends the level without any taps and opens the
    // level-complete dialog.
    GameManager.getInstance().postEvent(new LevelUpMove());
    TestSupport.idle(800);
    Dialog levelComplete = ShadowDialog.getLatestDialog();
    assertNotNull(levelComplete.findViewById(R.id.wellDoneTxt));
    solved.onBackPressed();
    // Back on a solved board neither closes this dialog nor opens another.
    assertSame(levelComplete, ShadowDialog.getLatestDialog());
  }

  @Test
  public void soundButtonSwitchesIconAndSetting() throws Exception {
    PlayScreenActivity play = open(4);
    ImageView icon = play.findViewById(R.id.soundView);
    play.findViewById(R.id.playSoundBg).performClick();
    assertFalse(prefs.getBoolean("isSoundOn"));
    assertEquals(R.drawable.play_sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

    play.findViewById(R.id.playSoundBg).performClick();
    assertTrue(prefs.getBoolean("isSoundOn"));
    assertEquals(R.drawable.play_sound, shadowOf(icon.getDrawable()).getCreatedFromResId());
    boolean playing = false;
    for (android.media.MediaPlayer sound : TestSupport.<android.media.MediaPlayer[]>field(play, "sounds")) {
      playing |= sound.isPlaying();
    }
    // Turning sound back on plays one of the screen's sounds.
    assertTrue(playing);
  }

  @Test
  public void tapOnDisabledBoardOrHoleChangesNothing() {
    PlayScreenActivity play = open(4);
    int[][] before = statuses(model());
    model().setEnabled(false);
    tap(play, 1, 1);
    assertEquals("00", text(play, R.id.moves));
    // A disabled board drops the tap, so no count is shown and no cell changes.
    assertTrue(java.util.Arrays.deepEquals(before, statuses(model())));

    model().setEnabled(true);
    model().getCells()[1][1].setCellType(6);
    before = statuses(model());
    tap(play, 1, 1);
    assertEquals("00", text(play, R.id.moves));
    // A tap on a hole is refused, so neither the shown count nor the board's count moves.
    assertEquals(0, model().getMoves());
    assertTrue(java.util.Arrays.deepEquals(before, statuses(model())));
  }

  @Test
  public void chainPiecesMoveTowardTheirTargetsDuringTheStage() {
    PlayScreenActivity play = open(4);
    CellClass[][] cells = plainCells();
    CellClass chain = cells[1][1];
    // A chain at (1,1), just below the tapped (0,1), on an otherwise plain board.
    chain.setCellType(8);

    tap(play, 0, 1);
    TestSupport.idle(300 + 150);

    assertTrue(chain.isDrawAnimChainBitmap());
    MotionState down = chain.getAnimChainBitmap()[1];
    RectF rect = chain.getCellRectFforAnim();
    // The piece at index 1 has left the cell's top edge but not reached its target, and is still
    // scaled below a quarter, while the piece at index 0 has not moved from the top.
    assertTrue(down.getY() > rect.top);
    assertTrue(down.getY() < down.getTargetY());
    assertTrue(down.getScale() < 0.25f);
    MotionState up = chain.getAnimChainBitmap()[0];
    assertEquals(rect.top, up.getY(), 0.01f);
  }

  @Test
  public void ringLeavesTheBoardAndLockTurnsPlainOnceTheirStageHasPlayed() {
    PlayScreenActivity play = open(4);
    CellClass[][] cells = plainCells();
    // A ring at (0,1) and a lock at (1,0), both neighbours of the tapped corner.
    cells[0][1].setCellType(11);
    cells[1][0].setCellType(12);
    int lockStatus = cells[1][0].getCellStatus();

    tap(play, 0, 0);
    // The ring keeps its type until its animation stage has played.
    assertEquals(11, cells[0][1].getCellType());
    TestSupport.idle(1000);

    assertEquals(6, cells[0][1].getCellType());
    assertEquals(7, cells[1][0].getCellType());
    // After the stages, the ring has become a hole and the lock a plain tile that keeps its
    // status, since locks do not flip.
    assertEquals(lockStatus, cells[1][0].getCellStatus());
  }

  @Test
  public void firstLevelOfChapterOpensItsHelpAfterTheFadeIn() {
    PlayScreenActivity play = open(31);
    TestSupport.idle(1000);
    Intent help = shadowOf(play).getNextStartedActivity();
    assertEquals(HelpScreenActivity.class.getName(), help.getComponent().getClassName());
    // Level 31 is chapter 1's first level, so its help opens after the fade-in with helpChapter 1.
    assertEquals(1, help.getIntExtra("helpChapter", -1));

    PlayScreenActivity other = open(32);
    TestSupport.idle(1000);
    // Level 32 is not a chapter's first level, so no help opens.
    assertNull(shadowOf(other).getNextStartedActivity());
  }
}
