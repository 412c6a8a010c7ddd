package dev.obrifen.highskies;

public final class AutoPortOrder {
	// Preference by Direction ordinal: north, east, south, west, up, down.
	private static final int[] ORDER = { 2, 5, 3, 4, 1, 0 };

	/** First two sides of the mask in preference order, packed as oxygen + 7 * hydrogen; 6 marks an absent side. */
	public static int select(int mask) {
		int oxygen = 6;
		int hydrogen = 6;
		for (int side : ORDER) {
			if ((mask & 1 << side) == 0) continue;
			if (oxygen == 6) oxygen = side;
			else {
				hydrogen = side;
				break;
			}
		}
		return oxygen + 7 * hydrogen;
	}
}
