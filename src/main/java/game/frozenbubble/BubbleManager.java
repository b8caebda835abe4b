/*
 * Keeps a per-type count of the bubbles in play, matched by object identity against the fixed
 * bubbles array, plus a running total. Callers report each bubble added or removed;
 * pickRandomIndex then returns a type index whose count is non-zero, and saveState/restoreState
 * carry both counters through a Bundle.
 */
package game.frozenbubble;

import android.os.Bundle;

import java.util.Random;

public class BubbleManager {
	Bubble[] bubbles;
	int[] bubbleCounts;
	int bubblesLeft;

	public BubbleManager(Bubble[] bubble) {
		bubbles = bubble;
		bubbleCounts = new int[bubble.length];
		bubblesLeft = 0;
	}

	public void saveState(Bundle bundle) {
		bundle.putInt("BubbleManager-bubblesLeft", bubblesLeft);
		bundle.putIntArray("BubbleManager-countBubbles", bubbleCounts);
	}

	public void restoreState(Bundle bundle) {
		bubblesLeft = bundle.getInt("BubbleManager-bubblesLeft");
		// The restored array replaces the one sized in the constructor, so its length comes from
		// whatever was saved.
		bubbleCounts = bundle.getIntArray("BubbleManager-countBubbles");
	}

	public void addBubble(Bubble bubble) {
		int index = indexOf(bubble);
		if (index > -1 && index < bubbleCounts.length) {
			bubbleCounts[index]++;
			bubblesLeft++;
		}
	}

	public void removeBubble(Bubble bubble) {
		int index = indexOf(bubble);
		if (index > -1 && index < bubbleCounts.length) {
			bubbleCounts[indexOf(bubble)]--;
			bubblesLeft--;
		}
	}

	public int getBubblesLeft() {
		return bubblesLeft;
	}

	/**
	 * Takes the (n+1)-th type with a non-zero count, wrapping around the array, where n is random
	 * in 0..length-1. Example with counts [0,2,0,1] and n=2: types 1 and 3 are passed as the first
	 * two, the scan wraps, type 1 is hit again, and 1 is returned.
	 */
	public int pickRandomIndex(Random r) {
		int index = 0;
		// pick a number between 0 and bubbles.length - 1:
		int nIndexToPick = r.nextInt() % bubbles.length;
		if (nIndexToPick < 0) {
			nIndexToPick = -nIndexToPick;
		}
		int i = -1; // i counts the present bubble types passed so far, index is the bubble type number
		while (i != nIndexToPick) {
			if (index == bubbles.length) {
				index = 0;
			}
			if (bubbleCounts[index] != 0) {
				i++;
			}

			index++;
		}

		// The loop leaves index one past the type that was counted last.
		index--;
		return index;
	}

	private int indexOf(Bubble bubble) {
		for (int i = 0; i < bubbles.length; i++) {
			if (bubbles[i] == bubble) {
				return i;
			}
		}
		return -1;
	}
}
