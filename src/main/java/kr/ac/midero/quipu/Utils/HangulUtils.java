/*
 * Maps each Hangul syllable to its initial consonant by arithmetic on its code point, but only
 * when the search key itself holds an initial consonant; otherwise the value comes back untouched
 * for ordinary matching.
 */
package kr.ac.midero.quipu.Utils;

/**
 * Turns Hangul syllables into their initial sounds, so that a name can be searched by them.
 */
public class HangulUtils {

	private static final char HANGUL_BEGIN = 0xAC00;
	private static final char HANGUL_END = 0xD7A3;
	/** Syllables per initial sound: 21 vowels times 28 finals. */
	private static final int SYLLABLES_PER_INITIAL = 21 * 28;
	/**
	 * The 19 initial consonants in Unicode order, so the quotient below is an index into this
	 * string.
	 */
	private static final String INITIAL_SOUNDS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

	/**
	 * @return value with each syllable replaced by its initial sound when searchKey holds an initial
	 *         sound, else value as it is
	 */
	public static String getHangulInitialSound(String value, String searchKey) {
		boolean byInitialSound = false;
		// One initial-sound character anywhere in the key is enough; a null key throws here.
		for (char c : searchKey.toCharArray())
			if (INITIAL_SOUNDS.indexOf(c) >= 0)
				byInitialSound = true;
		if (!byInitialSound)
			return value;

		StringBuilder result = new StringBuilder();
		for (char c : value.toCharArray()) {
			// Example: 시 is 0xC2DC, and 0xC2DC - 0xAC00 = 5852, and 5852 / 588 = 9, the index of
			// ㅅ; spaces, digits and Latin letters fall outside the block and pass through as they
			// are.
			if (c >= HANGUL_BEGIN && c <= HANGUL_END)
				result.append(INITIAL_SOUNDS.charAt((c - HANGUL_BEGIN) / SYLLABLES_PER_INITIAL));
			else
				result.append(c);
		}
		return result.toString();
	}
}
