package game.frozenbubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.sirius.adsdkdemo.AppHarness;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BubbleGameTest extends AppHarness {

	private MainMenuActivity menu;

	/** The bubble menu, opened once a test and kept open beneath its screens. */
	private MainMenuActivity menu() {
		if (menu == null) menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		return menu;
	}

	/** Opens the screen behind the bubble menu's button (0 start, 1 options, 2 high scores). */
	private ActivityController<? extends Activity> open(int button) throws Exception {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu().findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(2 + button).performClick();
		Intent started = nextStarted();
		return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
	}

	/** The game with an empty board, the given bubbles (row, column, kind) on it and next to shoot. */
	private StartGameActivity game(int next, int... bubbles) throws Exception {
		StartGameActivity game = (StartGameActivity) open(0).get();
		for (int r = 0; r < StartGameActivity.ROWS; r++) for (int c = 0; c < StartGameActivity.COLS; c++) {
			if (game.board[r][c] >= 0) game.take(r, c);
		}
		for (int i = 0; i < bubbles.length; i += 3) game.put(bubbles[i], bubbles[i + 1], bubbles[i + 2]);
		game.next = next;
		return game;
	}

	/** Aims at (x, y), releases, and lets the flight end. */
	private static void shoot(StartGameActivity game, float x, float y) {
		game.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void aGroupOfThreePopsWhatHungFromItFallsAndTheNextKindIsOnTheBoard() throws Exception {
		// Kind 0 at (0,3) and (0,4) holds kind 2 at (1,3); kind 1 at (0,0) hangs on its own.
		StartGameActivity game = game(0, 0, 3, 0, 0, 4, 0, 1, 3, 2, 0, 0, 1);
		shoot(game, game.cellX(0, 5), game.cellY(0));

		assertEquals(-1, game.board[0][5]);
		assertEquals(-1, game.board[1][3]);
		assertEquals(1, game.board[0][0]);
		assertEquals(3 * 10 + 20, game.score);
		assertEquals(1, game.manager.getBubblesLeft());
		assertEquals(1, game.next);

		// A group of two stays.
		shoot(game, game.cellX(0, 1), game.cellY(0));
		assertEquals(1, game.board[0][1]);
		assertEquals(50, game.score);

		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aShotBouncesOffTheSideWall() throws Exception {
		StartGameActivity game = game(0, 0, 7, 1);
		// Aimed up and to the left, past the board's left edge: without the bounce it would stick
		// in (0,0).
		shoot(game, game.boardView.getWidth() / 2 - game.boardView.getHeight() / 2, 0);
		assertEquals(-1, game.board[0][0]);
		assertEquals(0, game.board[0][3]);
	}

	@Test
	public void clearingTheBoardWritesTheNextLevelWhichTheMenuUnlocks() throws Exception {
		StartGameActivity game = game(0, 0, 3, 0, 0, 4, 0);
		shoot(game, game.cellX(0, 5), game.cellY(0));

		SharedPreferences saved = app.getSharedPreferences("frozenbubble", 0);
		assertEquals(1, saved.getInt("level", 0));
		assertEquals(30, saved.getInt("score_0", 0));
		// The next level starts with a row more.
		assertEquals(1, game.level);
		assertEquals(5 * StartGameActivity.COLS, game.manager.getBubblesLeft());

		Robolectric.buildActivity(MainMenuActivity.class).setup();
		assertEquals(1, saved.getInt("Unlock_level", 0));
	}

	@Test
	public void aBubbleStuckBelowTheLastRowStartsTheLevelAgain() throws Exception {
		// A chain of two alternating kinds down to the last allowed row, straight above the shooter.
		int[] chain = new int[3 * (StartGameActivity.LAST_ROW + 1)];
		for (int r = 0; r <= StartGameActivity.LAST_ROW; r++) {
			chain[3 * r] = r;
			chain[3 * r + 1] = 3;
			chain[3 * r + 2] = 1 + r % 2;
		}
		StartGameActivity game = game(0, chain);
		game.score = 70;
		shoot(game, game.boardView.getWidth() / 2, 0);

		assertEquals(0, game.score);
		assertEquals(4 * StartGameActivity.COLS, game.manager.getBubblesLeft());
		for (int c = 0; c < StartGameActivity.COLS; c++) assertEquals(-1, game.board[StartGameActivity.LAST_ROW + 1][c]);
	}

	@Test
	public void aRotationKeepsTheBoardAndTheCounts() throws Exception {
		ActivityController<? extends Activity> controller = open(0);
		StartGameActivity game = (StartGameActivity) controller.get();
		game.take(0, 0);
		game.score = 40;
		int[][] board = game.board;

		StartGameActivity rotated = (StartGameActivity) controller.recreate().get();
		assertArrayEquals(board, rotated.board);
		assertEquals(4 * StartGameActivity.COLS - 1, rotated.manager.getBubblesLeft());
		assertEquals(40, rotated.score);
		assertEquals(game.next, rotated.next);
		assertArrayEquals(game.manager.bubbleCounts, rotated.manager.bubbleCounts);
	}

	@Test
	public void optionsPickALevelUpToTheUnlockedOneAndTheGameStartsThere() throws Exception {
		// Level 2 was won after the menu opened, so the menu has not raised the unlock level yet.
		menu();
		SharedPreferences saved = app.getSharedPreferences("frozenbubble", 0);
		saved.edit().putInt("Unlock_level", 1).putInt("level", 2).commit();
		OptionsActivity options = (OptionsActivity) open(1).get();

		ViewGroup levels = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
		levels = (ViewGroup) levels.getChildAt(0);
		assertEquals(3, levels.getChildCount());
		assertEquals("Level 3", ((TextView) levels.getChildAt(2)).getText().toString());
		levels.getChildAt(0).performClick();
		assertTrue(options.isFinishing());
		assertEquals(0, saved.getInt("level", -1));
		assertEquals(2, saved.getInt("Unlock_level", 0));

		assertEquals(0, ((StartGameActivity) open(0).get()).level);
	}

	@Test
	public void highScoresListEachLevelsBestOrSayThereIsNone() throws Exception {
		assertEquals("No high scores yet", scoresText());

		app.getSharedPreferences("frozenbubble", 0).edit().putInt("level", 3).putInt("score_0", 50).putInt("score_2", 70).commit();
		assertEquals("Level 1: 50 points\nLevel 3: 70 points\n", scoresText());
	}

	private String scoresText() throws Exception {
		HighScoresActivity scores = (HighScoresActivity) open(2).get();
		ViewGroup scroll = (ViewGroup) ((ViewGroup) scores.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) scroll.getChildAt(0)).getText().toString();
	}
}
