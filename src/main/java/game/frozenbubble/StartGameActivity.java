package game.frozenbubble;

import store.BasAct;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.Random;

import cn.sirius.adsdkdemo.R;

/**
 * The bubble game: rows of bubbles, every other one half a bubble to the right, and one bubble at
 * a time shot from the bottom centre. Three or more touching bubbles of one kind pop and what no
 * longer hangs from the top falls. An empty board wins the level; a bubble stuck below LAST_ROW
 * starts it again.
 */
public class StartGameActivity extends BasAct {

	static final int COLS = 8, ROWS = 12, LAST_ROW = ROWS - 2;
	// One colour per kind; level n uses the first 3 + n of them.
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.rgb(80, 120, 255), Color.YELLOW, Color.MAGENTA, Color.CYAN };

	final Bubble[] kinds = new Bubble[COLORS.length];
	BubbleManager manager;
	// The kind in each cell, -1 where it is empty.
	int[][] board = new int[ROWS][COLS];
	int level, score, next;
	BoardView boardView;

	private final Random random = new Random();
	private SharedPreferences prefs;
	private int screenHeight;
	// Bubble diameter, row pitch, the board's left edge and the waiting bubble's centre.
	private float size, rowHeight, left, shooterX, shooterY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// The board is COLS and a half bubbles wide; its rows, the shooter and the score take
		// ROWS + 2 bubbles of height.
		size = Math.min(screenWidth / (COLS + 0.5F), screenHeight / (ROWS + 2F));
		rowHeight = size * 0.87F;
		left = (screenWidth - (COLS + 0.5F) * size) / 2;
		shooterX = screenWidth / 2;
		shooterY = screenHeight - 1.5F * size;

		for (int k = 0; k < kinds.length; k++) kinds[k] = new Bubble();
		prefs = getSharedPreferences("frozenbubble", MODE_PRIVATE);

		if (savedInstanceState == null) {
			level = prefs.getInt("level", 0);
			startLevel();
		} else {
			level = savedInstanceState.getInt("level");
			score = savedInstanceState.getInt("score");
			next = savedInstanceState.getInt("next");
			int[] cells = savedInstanceState.getIntArray("board");
			for (int r = 0; r < ROWS; r++) System.arraycopy(cells, r * COLS, board[r], 0, COLS);
			manager = new BubbleManager(kinds);
			manager.restoreState(savedInstanceState);
		}

		boardView = new BoardView(this);
		setContentView(boardView);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int[] cells = new int[ROWS * COLS];
		for (int r = 0; r < ROWS; r++) System.arraycopy(board[r], 0, cells, r * COLS, COLS);
		outState.putIntArray("board", cells);
		outState.putInt("level", level);
		outState.putInt("score", score);
		outState.putInt("next", next);
		manager.saveState(outState);
	}

	/** Fills the top rows with random bubbles: each level adds a row and a kind, up to 7 and all. */
	void startLevel() {
		manager = new BubbleManager(kinds);
		score = 0;
		int kindCount = Math.min(3 + level, COLORS.length);
		for (int r = 0; r < ROWS; r++) {
			Arrays.fill(board[r], -1);
			if (r < Math.min(4 + level, 7)) for (int c = 0; c < COLS; c++) put(r, c, random.nextInt(kindCount));
		}
		next = manager.pickRandomIndex(random);
	}

	void put(int r, int c, int kind) {
		board[r][c] = kind;
		manager.addBubble(kinds[kind]);
	}

	void take(int r, int c) {
		manager.removeBubble(kinds[board[r][c]]);
		board[r][c] = -1;
	}

	float cellX(int r, int c) {
		return left + (c + 0.5F + (r % 2) * 0.5F) * size;
	}

	float cellY(int r) {
		return r * rowHeight + size / 2;
	}

	/**
	 * Puts the shot bubble in the free cell nearest to where it stopped; pops its group, drops what
	 * no longer hangs, then wins, restarts or picks the next bubble from the kinds left.
	 */
	void stick(float x, float y) {
		int row = 0, col = 0;
		double nearest = Double.MAX_VALUE;
		for (int r = 0; r < ROWS; r++) for (int c = 0; c < COLS; c++) {
			double distance = Math.hypot(x - cellX(r, c), y - cellY(r));
			if (board[r][c] < 0 && distance < nearest) {
				nearest = distance;
				row = r;
				col = c;
			}
		}
		put(row, col, next);

		boolean[][] group = new boolean[ROWS][COLS];
		if (connect(group, row, col, next) >= 3) takeAll(group, false, 10);
		boolean[][] held = new boolean[ROWS][COLS];
		for (int c = 0; c < COLS; c++) connect(held, 0, c, -1);
		takeAll(held, true, 20);

		if (manager.getBubblesLeft() == 0) {
			// Won: the next level is unlocked, and this one's best score kept if beaten.
			SharedPreferences.Editor editor = prefs.edit().putInt("level", level + 1);
			if (score > prefs.getInt("score_" + level, 0)) editor.putInt("score_" + level, score);
			editor.commit();
			level++;
			startLevel();
		} else if (board[row][col] >= 0 && row > LAST_ROW) {
			startLevel();
		} else {
			next = manager.pickRandomIndex(random);
		}
	}

	/**
	 * Marks the bubbles joined to (r, c) that are of the given kind, or of any kind for -1, and
	 * returns how many it marked. Odd rows touch the cells above and below them at c and c + 1,
	 * even rows at c - 1 and c.
	 */
	private int connect(boolean[][] marked, int r, int c, int kind) {
		if (r < 0 || r >= ROWS || c < 0 || c >= COLS || marked[r][c] || board[r][c] < 0 || (kind >= 0 && board[r][c] != kind)) return 0;
		marked[r][c] = true;
		int shift = r % 2;
		return 1 + connect(marked, r, c - 1, kind) + connect(marked, r, c + 1, kind)
				+ connect(marked, r - 1, c - 1 + shift, kind) + connect(marked, r - 1, c + shift, kind)
				+ connect(marked, r + 1, c - 1 + shift, kind) + connect(marked, r + 1, c + shift, kind);
	}

	/** Takes every bubble whose mark is not keep, scoring points for each. */
	private void takeAll(boolean[][] marked, boolean keep, int points) {
		for (int r = 0; r < ROWS; r++) for (int c = 0; c < COLS; c++) {
			if (board[r][c] >= 0 && marked[r][c] != keep) {
				take(r, c);
				score += points;
			}
		}
	}

	/** Draws the game; a touch aims and its release shoots. As a Runnable it is one frame of a flight. */
	class BoardView extends View implements Runnable {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float aimX, aimY, shotX, shotY, stepX, stepY;
		private boolean aiming, flying;

		BoardView(Context context) {
			super(context);
			paint.setTextSize(size / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			paint.setColor(Color.GRAY);
			float limit = cellY(LAST_ROW) + size / 2;
			canvas.drawLine(0, limit, getWidth(), limit, paint);
			for (int r = 0; r < ROWS; r++) for (int c = 0; c < COLS; c++) {
				if (board[r][c] >= 0) drawBubble(canvas, cellX(r, c), cellY(r), board[r][c]);
			}
			if (aiming) {
				paint.setColor(Color.WHITE);
				canvas.drawLine(shooterX, shooterY, aimX, aimY, paint);
			}
			drawBubble(canvas, flying ? shotX : shooterX, flying ? shotY : shooterY, next);
			paint.setColor(Color.WHITE);
			canvas.drawText(getString(R.string.bubble_score, level + 1, score), left, screenHeight - size / 3, paint);
		}

		private void drawBubble(Canvas canvas, float x, float y, int kind) {
			paint.setColor(COLORS[kind]);
			canvas.drawCircle(x, y, size / 2 - 1, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			aimX = event.getX();
			aimY = event.getY();
			aiming = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
			if (action == MotionEvent.ACTION_UP && !flying && aimY < shooterY) {
				double length = Math.hypot(aimX - shooterX, aimY - shooterY);
				stepX = (float) ((aimX - shooterX) / length * size / 4);
				stepY = (float) ((aimY - shooterY) / length * size / 4);
				shotX = shooterX;
				shotY = shooterY;
				flying = true;
				post(this);
			}
			invalidate();
			return true;
		}

		/** Four quarter-bubble steps, bouncing off the side walls, until the bubble touches one or the top. */
		@Override
		public void run() {
			for (int i = 0; i < 4 && flying; i++) {
				shotX += stepX;
				shotY += stepY;
				float wall = Math.max(left + size / 2, Math.min(left + COLS * size, shotX));
				if (wall != shotX) {
					shotX = 2 * wall - shotX;
					stepX = -stepX;
				}
				boolean touches = shotY <= size / 2;
				for (int r = 0; r < ROWS; r++) for (int c = 0; c < COLS; c++) {
					if (board[r][c] >= 0 && Math.hypot(shotX - cellX(r, c), shotY - cellY(r)) < size) touches = true;
				}
				if (touches) {
					flying = false;
					stick(shotX, shotY);
				}
			}
			invalidate();
			if (flying) postDelayed(this, 16);
		}
	}
}
