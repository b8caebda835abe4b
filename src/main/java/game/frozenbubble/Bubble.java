package game.frozenbubble;

/**
 * A bubble; BubbleManager tells them apart by identity.
 */
public class Bubble {
}
