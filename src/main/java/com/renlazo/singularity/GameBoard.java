/*
 * Holds one level's grid of cells and plays moves on it for the engine's base game. The
 * constructor loads the layout and colours the cells by chapter. applyMove flips the statuses of
 * the chosen cell and its neighbours through propagate and toggleCell, and records each touched
 * cell with a delay step. Those lists are then handed to the MoveRecord for animation. A
 * LevelUpMove marks the board solved and moves the level on, after which canPlay returns false.
 */
package com.renlazo.singularity;

import com.renlazo.singularity.engine.BaseGame;
import com.renlazo.singularity.engine.GameEventNotice;
import com.renlazo.singularity.engine.event.GameEvent;

import java.util.Vector;

public class GameBoard extends BaseGame implements ChapterConfig {

	private CellClass[][] cells = null;
	private LevelLayouts generator = null;
	private int level = 1;
	private boolean solved = false;
	private int moves = 0;
	private boolean enabled = true;
	/**
	 * Two parallel lists, kept in step: each cell at index k is animated after the delay at the
	 * same index. Both are cleared at the start of each move.
	 */
	private Vector<CellClass> animCells = new Vector<CellClass>();
	private Vector<Integer> animDelays = new Vector<Integer>();

	public GameBoard(int levelId) {
		this.level = levelId;
		generator = new LevelLayouts();
		cells = generator.getLayout(levelId);
		// Levels fall into chapters of 30. Level 45, for example, takes index 1, and every level
		// above 210 takes index 7.
		int chapterColor = 0;
		int accentColor = 0;

		//set the chapter and accent colours depending on level number
		if (levelId <= 30) {
			chapterColor = chapterColors[0];
			accentColor = chapterAccentColors[0];
		} else if (levelId <= 60) {
			chapterColor = chapterColors[1];
			accentColor = chapterAccentColors[1];
		} else if (levelId <= 90) {
			chapterColor = chapterColors[2];
			accentColor = chapterAccentColors[2];
		} else if (levelId <= 120) {
			chapterColor = chapterColors[3];
			accentColor = chapterAccentColors[3];
		} else if (levelId <= 150) {
			chapterColor = chapterColors[4];
			accentColor = chapterAccentColors[4];
		} else if (levelId <= 180) {
			chapterColor = chapterColors[5];
			accentColor = chapterAccentColors[5];
		} else if (levelId <= 210) {
			chapterColor = chapterColors[6];
			accentColor = chapterAccentColors[6];
		} else {
			chapterColor = chapterColors[7];
			accentColor = chapterAccentColors[7];
		}

		// Only status 4 and status 5 cells get a colour: 4 takes the accent and 5 the chapter
		// colour. Type 6 cells are skipped.
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[0].length; j++) {
				if (cells[i][j].getCellType() != 6) {
					if (cells[i][j].getCellStatus() == 4) {
						cells[i][j].setCellColor(accentColor);
					} else if (cells[i][j].getCellStatus() == 5) {
						cells[i][j].setCellColor(chapterColor);
					}
				}
			}
		}
	}

	/**
	 * Type 6 cells are ignored entirely. Type 12 cells keep their status but are still queued for
	 * animation. For any other cell, status 5 becomes 4 and 4 becomes 5, and other statuses are
	 * left unchanged.
	 */
	private void toggleCell(int i, int j, int delay) {
		if (cells[i][j].getCellType() != 6) {
			if (cells[i][j].getCellType() != 12) {
				if (cells[i][j].getCellStatus() == 5) {
					cells[i][j].setCellStatus(4);
				} else if (cells[i][j].getCellStatus() == 4) {
					cells[i][j].setCellStatus(5);
				}

				// mirror cells copy their new status to every other mirror cell
				if (cells[i][j].getCellType() == 13) {
					// The touched mirror is flagged true and every copy false, so only the source
					// plays the mirror animation.
					cells[i][j].setAnimateMirror(true);
					for (int a = 0; a < cells.length; a++) {
						for (int b = 0; b < cells[0].length; b++) {
							if (cells[a][b].getCellType() == 13
									&& !cells[a][b].equals(cells[i][j])) {
								cells[a][b].setCellStatus(cells[i][j]
										.getCellStatus());
								cells[a][b].setAnimateMirror(false);
								animCells.add(cells[a][b]);
								// The copies animate one step after the source.
								animDelays.add(delay + 1);
							}
						}
					}
				}
			}
			animCells.add(cells[i][j]);
			animDelays.add(delay);
		}
	}

	// toggles the cell and its neighbours; type 8 cells carry the toggle on,
	// skipping the side it came from
	private void propagate(int direction, int row, int col, int delay) {

		// The direction gives the side the toggle came from: 0 from above, 1 from below, 2 from
		// the right, 3 from the left. That side is not toggled again. A start value of 14 matches
		// none of these, so all four sides are toggled.
		toggleCell(row, col, delay);
		// Type 9 cells do not pass the toggle up or down, and type 10 cells (below) do not pass it
		// left or right.
		if (row > 0 && direction != 0 && cells[row][col].getCellType() != 9) {
			if (cells[row - 1][col].getCellType() == 8) {
				computeAnimDirs(1, cells[row - 1][col]);
				// Each hop adds 1 to the delay. A chain of type 8 cells two long gives delays 1, 2
				// and 3.
				propagate(1, row - 1, col, delay + 1);
			} else {
				toggleCell(row - 1, col, delay + 1);
			}

		}

		if (row < cells.length - 1 && direction != 1 && cells[row][col].getCellType() != 9) {
			if (cells[row + 1][col].getCellType() == 8) {
				computeAnimDirs(0, cells[row + 1][col]);
				propagate(0, row + 1, col, delay + 1);
			} else {
				toggleCell(row + 1, col, delay + 1);
			}
		}

		if (col > 0 && direction != 3 && cells[row][col].getCellType() != 10) {
			if (cells[row][col - 1].getCellType() == 8) {
				computeAnimDirs(2, cells[row][col - 1]);
				propagate(2, row, col - 1, delay + 1);
			} else {
				toggleCell(row, col - 1, delay + 1);
			}
		}

		if (col < cells[0].length - 1 && direction != 2 && cells[row][col].getCellType() != 10) {
			if (cells[row][col + 1].getCellType() == 8) {
				computeAnimDirs(3, cells[row][col + 1]);
				propagate(3, row, col + 1, delay + 1);
			} else {
				toggleCell(row, col + 1, delay + 1);
			}
		}
	}

	/**
	 * Builds the list of directions the animation on a cell must skip. The codes are 0 up, 1 down,
	 * 2 right and 3 left. The list holds the incoming side, any side on the grid edge, and any
	 * side next to a type 6 cell. Each code appears at most once.
	 */
	private void computeAnimDirs(int direction, CellClass cell) {
		Vector<Integer> dirNotToAnim = new Vector<Integer>();
		dirNotToAnim.add(direction);
		int row = cell.getCell_I();
		int col = cell.getCell_J();

		if (row == 0) {
			if (!dirNotToAnim.contains(0)) {
				dirNotToAnim.add(0);
			}
		}

		if (row == cells.length - 1) {
			if (!dirNotToAnim.contains(1)) {
				dirNotToAnim.add(1);
			}
		}

		if (col == 0) {
			if (!dirNotToAnim.contains(3)) {
				dirNotToAnim.add(3);
			}
		}

		if (col == cells[0].length - 1) {
			if (!dirNotToAnim.contains(2)) {
				dirNotToAnim.add(2);
			}
		}

		if (row > 0) {
			if (cells[row - 1][col].getCellType() == 6) {
				if (!dirNotToAnim.contains(0)) {
					dirNotToAnim.add(0);
				}
			}
		}

		if (row < cells.length - 1) {
			if (cells[row + 1][col].getCellType() == 6) {
				if (!dirNotToAnim.contains(1)) {
					dirNotToAnim.add(1);
				}
			}
		}

		if (col > 0) {
			if (cells[row][col - 1].getCellType() == 6) {
				if (!dirNotToAnim.contains(3)) {
					dirNotToAnim.add(3);
				}
			}
		}

		if (col < cells[0].length - 1) {
			if (cells[row][col + 1].getCellType() == 6) {
				if (!dirNotToAnim.contains(2)) {
					dirNotToAnim.add(2);
				}
			}
		}

		cell.setAnimNotToDirs(dirNotToAnim);
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public int getMoves() {
		return moves;
	}

	public boolean isSolved() {
		return solved;
	}

	@Override
	protected boolean isValidMove(GameEvent event) {
		if (event instanceof LevelUpMove) {
			return true;
		} else {
			// Any event that is not a LevelUpMove is assumed to be a MoveRecord.
			int row = ((MoveRecord) event).getRow();
			int col = ((MoveRecord) event).getCol();

			return cells[row][col].getCellType() != 6;
		}
	}

	@Override
	protected void applyMove(GameEvent event) {
		if (!(event instanceof LevelUpMove)) {
			// The same two list objects are given to each MoveRecord, so a record's lists are
			// emptied and refilled by the next move.
			animCells.clear();
			animDelays.clear();

			int row = ((MoveRecord) event).getRow();
			int col = ((MoveRecord) event).getCol();

			// Choosing a type 12 cell costs no move and toggles nothing, so the record gets empty
			// lists.
			if (cells[row][col].getCellType() != 12) {
				setMoves(getMoves() + 1);
				propagate(14, row, col, 1);
			}
			((MoveRecord) event).setAnimCells(animCells);
			((MoveRecord) event).setAnimDelays(animDelays);
		}
	}

	public CellClass[][] getCells() {
		return cells;
	}

	@Override
	protected void onReset() {
	}

	@Override
	protected boolean canUndo(GameEvent event) {
		return false;
	}

	@Override
	protected boolean advanceLevel(GameEvent event) {
		// Sets solved, which stops further play through canPlay, and moves the level on by one.
		if (event instanceof LevelUpMove) {
			solved = true;
			level++;
			return solved;
		} else {
			return false;
		}
	}

	@Override
	public GameEventNotice getState() {
		return null;
	}

	@Override
	public boolean canPlay() {
		return ((!solved) && enabled);
	}
}
