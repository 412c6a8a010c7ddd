package dev.obrifen.highskies;

public final class AutoPortOrder {
	// Preference by Direction ordinal: north, east, south, west, up, down.
	private static final int[] ORDER = { 2, 5, 3, 4, 1, 0 };

	/** First two sides of the mask in preference order, packed as O + 7 * H; 6 marks an absent side. */
	public static int select(int mask) {
		int O = 6;
		int H = 6;
		for (int side : ORDER) {
			if ((mask & 1 << side) == 0) continue;
			if (O == 6) O = side;
			else {
				H = side;
				break;
			}
		}
		return O + 7 * H;
	}
}
