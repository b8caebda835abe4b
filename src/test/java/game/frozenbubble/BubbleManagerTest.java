/*
 * Checks that pickRandomIndex chooses only among the bubble types added to the manager, cycling
 * through them in type order as the draw grows. It feeds the manager a Random whose nextInt always
 * returns a chosen value.
 */
package game.frozenbubble;

import static org.junit.Assert.assertEquals;

import cn.sirius.adsdkdemo.AppHarness;

import java.util.Random;

import org.junit.Test;

public class BubbleManagerTest extends AppHarness {

	private final Bubble[] types = { new Bubble(), new Bubble(), new Bubble(), new Bubble() };

	@Test
	public void picksThePresentTypesInTurnWrappingAround() {
		BubbleManager manager = new BubbleManager(types);
		manager.addBubble(types[1]);
		manager.addBubble(types[3]);
		int[] picks = new int[4];
		for (int draw = 0; draw < 4; draw++) picks[draw] = manager.pickRandomIndex(fixed(draw));
		assertEquals("1 3 1 3", picks[0] + " " + picks[1] + " " + picks[2] + " " + picks[3]);
		// A negative draw of -5 must also land on a present type, here the second one, 3.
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
