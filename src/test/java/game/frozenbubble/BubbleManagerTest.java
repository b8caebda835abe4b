package game.frozenbubble;

import static org.junit.Assert.assertEquals;

import cn.sirius.adsdkdemo.AppHarness;

import android.os.Bundle;

import java.util.Random;

import org.junit.Test;

public class BubbleManagerTest extends AppHarness {

	private final Bubble[] types = { new Bubble(), new Bubble(), new Bubble(), new Bubble() };

	@Test
	public void countsBubblesByIdentityAndRestoresThem() {
		BubbleManager manager = new BubbleManager(types);
		manager.addBubble(types[1]);
		manager.addBubble(types[1]);
		manager.addBubble(types[3]);
		manager.addBubble(new Bubble());
		manager.removeBubble(types[1]);
		manager.removeBubble(new Bubble());
		assertEquals(2, manager.getBubblesLeft());

		Bundle saved = new Bundle();
		manager.saveState(saved);
		BubbleManager restored = new BubbleManager(types);
		restored.restoreState(saved);
		assertEquals(2, restored.getBubblesLeft());
		restored.removeBubble(types[3]);
		// Only type 1 is left, so every pick gives it.
		Random random = new Random(7);
		for (int i = 0; i < 20; i++) assertEquals(1, restored.pickRandomIndex(random));
	}

	@Test
	public void picksThePresentTypesInTurnWrappingAround() {
		BubbleManager manager = new BubbleManager(types);
		manager.addBubble(types[1]);
		manager.addBubble(types[3]);
		int[] picks = new int[4];
		for (int draw = 0; draw < 4; draw++) picks[draw] = manager.pickRandomIndex(fixed(draw));
		assertEquals("1 3 1 3", picks[0] + " " + picks[1] + " " + picks[2] + " " + picks[3]);
		assertEquals(3, manager.pickRandomIndex(fixed(-5)));
	}

	private static Random fixed(final int value) {
		return new Random() {
			@Override
			public int nextInt() {
				return value;
			}
		};
	}
}
