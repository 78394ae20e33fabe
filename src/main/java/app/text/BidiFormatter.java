/*
 * Wraps text with Unicode direction marks and embeddings so it displays correctly inside a
 * surrounding context whose direction is fixed per instance by isRtl. unicodeWrap asks the
 * InterestRateHolder heuristics for the text's overall direction. It then uses getEntryDirection
 * and getExitDirection, which scan the text forward and backward with a ProKeypadOnRefresh cursor,
 * to decide whether an LRM or RLM mark goes before and after. Both scans return -1 for
 * left-to-right, 1 for right-to-left and 0 when undecided, and their byte cases are Character
 * directionality classes.
 */
package app.text;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

	public static final String LRM_MARK;

	public static final String RLM_MARK;

	public static final BidiFormatter LTR;

	public static final BidiFormatter RTL;

	public final boolean isRtl;

	static {
		MenuCallback dir = InterestRateHolder.DEFAULT;
		LRM_MARK = Character.toString('\u200e');
		RLM_MARK = Character.toString('\u200f');
		LTR = new BidiFormatter(false);
		RTL = new BidiFormatter(true);
	}

	public BidiFormatter(boolean z) {
		MenuCallback dir = InterestRateHolder.LTR;
		this.isRtl = z;
	}

	/**
	 * Finds the direction at the first strong character, with i2 tracking embedding depth and i
	 * the direction of the latest embedding or override. A strong character at depth 0 answers at
	 * once, so "abc" gives -1. Any other character at depth above 0 records that depth and stops
	 * the loop, after which i answers, so RLE followed by "a" gives 1. Text made only of neutrals
	 * at depth 0 gives 0.
	 */
	public static int getEntryDirection(CharSequence charSequence) {
		ProKeypadOnRefresh directionalityEstimator = new ProKeypadOnRefresh(charSequence);
		directionalityEstimator.index = 0;
		// embedding level of the first strong character, 0 while none was found
		int firstLevel = 0;
		int i = 0;
		int i2 = 0;
		byte b;
		while (directionalityEstimator.index < directionalityEstimator.length && firstLevel == 0) {
			// Surrogate pairs advance by the code point's char count, and chars below the cache
			// bound use the lookup table instead of Character.getDirectionality.
			if (Character.isHighSurrogate(directionalityEstimator.lastChar = directionalityEstimator.text.charAt(directionalityEstimator.index))) {
				int codePointAt = Character.codePointAt(directionalityEstimator.text, directionalityEstimator.index);
				directionalityEstimator.index = Character.charCount(codePointAt) + directionalityEstimator.index;
				b = Character.getDirectionality(codePointAt);
			} else {
				directionalityEstimator.index++;
				char lastChar = directionalityEstimator.lastChar;
				if (lastChar < '\u0700') {
					b = ProKeypadOnRefresh.DIRECTIONALITY_CACHE[lastChar];
				} else {
					b = Character.getDirectionality(lastChar);
				}
			}
			switch (b) {
				case (byte) 0: // '\0'
					if (i2 == 0) {
						return -1;
					}
					break;
				case (byte) 1: // '\001'
				case (byte) 2: // '\002'
					if (i2 == 0) {
						return 1;
					}
					break;
				case (byte) 9: // '\t'
					continue;
				case (byte) 16: // '\020'
				case (byte) 17: // '\021'
					i2++;
					i = 1;
					continue;
				case (byte) 14: // '\016'
				case (byte) 15: // '\017'
					i2++;
					i = -1;
					continue;
				case (byte) 18: // '\022'
					i2--;
					i = 0;
					continue;
				default:
					break;
			}
			firstLevel = i2;
		}
		if (firstLevel == 0) {
			return 0;
		}
		if (i != 0) {
			return i;
		}
		// This runs only when a PDF reset i to 0 before the first strong character. It walks back
		// to the opener at firstLevel, with each PDF met on the way raising i2 and each deeper
		// opener lowering it.
		while (directionalityEstimator.index > 0) {
			b = directionalityEstimator.previousDirectionality();
			switch (b) {
				case (byte) 16: // '\020'
				case (byte) 17: // '\021'
					if (firstLevel == i2) {
						return 1;
					}
					i2--;
					break;
				case (byte) 14: // '\016'
				case (byte) 15: // '\017'
					if (firstLevel == i2) {
						return -1;
					}
					i2--;
					break;
				case (byte) 18: // '\022'
					i2++;
					break;
				default:
					break;
			}
		}
		return 0;
	}

	/**
	 * Scans backward, with i counting how many PDFs deep the cursor is. A strong character at
	 * depth 0 answers at once, so "abc" gives -1. Otherwise the depth of the first other character
	 * is kept in lastLevel, and the opener at that depth answers, so RLE, Hebrew, PDF gives 1.
	 * Boundary neutrals are skipped.
	 */
	public static int getExitDirection(CharSequence charSequence) {
		ProKeypadOnRefresh estimator = new ProKeypadOnRefresh(charSequence);
		estimator.index = estimator.length;
		int i = 0;
		// embedding level of the last strong character, 0 while none was found
		int lastLevel = 0;
		while (estimator.index > 0) {
			switch (estimator.previousDirectionality()) {
				case (byte) 0: // '\0'
					if (i == 0) {
						return -1;
					}
					if (lastLevel == 0) {
						lastLevel = i;
					}
					continue;
				case (byte) 1: // '\001'
				case (byte) 2: // '\002'
					if (i == 0) {
						return 1;
					}
					if (lastLevel == 0) {
						lastLevel = i;
					}
					continue;
				case (byte) 9: // '\t'
					continue;
				case (byte) 16: // '\020'
				case (byte) 17: // '\021'
					if (lastLevel == i) {
						return 1;
					} else {
						i--;
						continue;
					}
				case (byte) 14: // '\016'
				case (byte) 15: // '\017'
					if (lastLevel == i) {
						return -1;
					} else {
						i--;
						continue;
					}
				case (byte) 18: // '\022'
					i++;
					break;
				default:
					if (lastLevel == 0) {
						lastLevel = i;
					}
			}
		}
		return 0;
	}

	/**
	 * Returns null for null input. For example, an LTR formatter given Hebrew text that the
	 * heuristics report as RTL returns LRM, then RLE, the text and PDF because the directions
	 * differ, then LRM.
	 */
	public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
		MenuCallback heuristic = InterestRateHolder.DEFAULT;
		if (charSequence == null) {
			return null;
		}
		boolean isRtlAt = heuristic.isRtlAt(charSequence.length(), charSequence);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		boolean entryRtl = (isRtlAt ? InterestRateHolder.RTL : InterestRateHolder.LTR).isRtlAt(charSequence.length(), charSequence);
		String exitMark = "";
		spannableStringBuilder.append(!this.isRtl && (entryRtl || getEntryDirection(charSequence) == 1) ? LRM_MARK
				: this.isRtl && (!entryRtl || getEntryDirection(charSequence) == -1) ? RLM_MARK : "");
		if (isRtlAt != this.isRtl) {
			// wrap in an RLE or LRE embedding closed by PDF
			spannableStringBuilder.append(isRtlAt ? '\u202b' : '\u202a');
			spannableStringBuilder.append(charSequence);
			spannableStringBuilder.append('\u202c');
		} else {
			spannableStringBuilder.append(charSequence);
		}
		// This evaluates the same heuristic call as the entry check, so entry and exit marks
		// differ only through getExitDirection versus getEntryDirection.
		boolean exitRtl = (isRtlAt ? InterestRateHolder.RTL : InterestRateHolder.LTR).isRtlAt(charSequence.length(), charSequence);
		if (!this.isRtl && (exitRtl || getExitDirection(charSequence) == 1)) {
			exitMark = LRM_MARK;
		} else if (this.isRtl && (!exitRtl || getExitDirection(charSequence) == -1)) {
			exitMark = RLM_MARK;
		}
		spannableStringBuilder.append(exitMark);
		return spannableStringBuilder;
	}
}
