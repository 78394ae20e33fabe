/*
 * Holds four text layout settings: a TextPaint, a direction heuristic, a break strategy and a
 * hyphenation frequency. equals, hashCode and toString are defined over the paint's individual
 * attributes rather than the paint object. Which attributes count depends on the running API
 * level: break strategy and hyphenation only from 23, and the locale list from 24 with the single
 * locale before. equals and hashCode are kept in step, so equal instances hash alike.
 */
package app.text;

import app.dispatch3.CompatHelper;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutParams {

	public final TextPaint paint;

	public final TextDirectionHeuristic direction;

	public final int breakStrategy;

	public final int hyphenationFrequency;

	/**
	 * PrecomputedText.Params exists only from API 28, so this constructor can only run there.
	 */
	public TextLayoutParams(PrecomputedText.Params params) {
		this.paint = params.getTextPaint();
		this.direction = params.getTextDirection();
		this.breakStrategy = params.getBreakStrategy();
		this.hyphenationFrequency = params.getHyphenationFrequency();
	}

	public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
		// From API 29 the values pass through a PrecomputedText.Params builder first and its result is discarded;
		// any exception aborts construction before the fields are set.
		if (Build.VERSION.SDK_INT >= 29) {
			new PrecomputedText.Params.Builder(paint)
					.setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency)
					.setTextDirection(direction).build();
		}
		this.paint = paint;
		this.direction = direction;
		this.breakStrategy = breakStrategy;
		this.hyphenationFrequency = hyphenationFrequency;
	}

	public final boolean equals(Object obj) {
		if (obj == this) {

			return true;
		}
		if (!(obj instanceof TextLayoutParams)) {
			return false;
		}
		TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
		// Below API 23 these two fields are ignored, so instances differing only there compare
		// equal, and hashCode hashes 0 for them.
		if (Build.VERSION.SDK_INT >= 23) {
			if (this.breakStrategy != textLayoutParams.breakStrategy ||
					this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
				return false;
			}
		}
		// Paints match when every listed attribute matches, even if they are different objects;
		// TextUtils.equals lets both font feature settings be null.
		if (this.paint.getTextSize() != textLayoutParams.paint.getTextSize()
				|| this.paint.getTextScaleX() != textLayoutParams.paint.getTextScaleX()
				|| this.paint.getTextSkewX() != textLayoutParams.paint.getTextSkewX()

				|| this.paint.getLetterSpacing() != textLayoutParams.paint.getLetterSpacing()
				|| !TextUtils.equals(this.paint.getFontFeatureSettings(), textLayoutParams.paint.getFontFeatureSettings())
				|| this.paint.getFlags() != textLayoutParams.paint.getFlags()
				|| this.paint.isElegantTextHeight() != textLayoutParams.paint.isElegantTextHeight()) {
			return false;
		}
		// From API 24 the locale lists are compared, with the other paint's list as the equals
		// argument; earlier releases compare the single locale.
		if (Build.VERSION.SDK_INT >= 24) {
			if (!CompatHelper.localeListEquals(textLayoutParams.paint.getTextLocales(), this.paint.getTextLocales())) {
				return false;
			}
		}
		else if (!this.paint.getTextLocale().equals(textLayoutParams.paint.getTextLocale())) {
			return false;
		}
		// Null typefaces match only each other; otherwise Typeface.equals decides.
		if ((this.paint.getTypeface() == null) ?
				textLayoutParams.paint.getTypeface() != null : !this.paint.getTypeface()
				.equals(textLayoutParams.paint.getTypeface())) {
			return false;
		}
		// Heuristics compare by reference, so two distinct instances never match.
		if (this.direction != textLayoutParams.direction) {
			return false;
		}
		return true;
	}

	/**
	 * This hashes a subset of what equals compares, leaving out font feature settings, which still
	 * keeps equal objects hashing alike.
	 */
	public final int hashCode() {
		if (Build.VERSION.SDK_INT >= 24) {
			return java.util.Objects.hash(this.paint.getTextSize(),
					this.paint.getTextScaleX(),
					this.paint.getTextSkewX(),
					this.paint.getLetterSpacing(),
					this.paint.getFlags(),
					this.paint.getTextLocales(),
					this.paint.getTypeface(),
					this.paint.isElegantTextHeight(),
					this.direction,
					this.breakStrategy,
					this.hyphenationFrequency);
		}
		return java.util.Objects.hash(this.paint.getTextSize(),
				this.paint.getTextScaleX(),
				this.paint.getTextSkewX(),
				this.paint.getLetterSpacing(),
				this.paint.getFlags(),
				this.paint.getTextLocale(),
				this.paint.getTypeface(),
				this.paint.isElegantTextHeight(),
				this.direction,
				Build.VERSION.SDK_INT >= 23 ? this.breakStrategy : 0,
				Build.VERSION.SDK_INT >= 23 ? this.hyphenationFrequency : 0);
	}

	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{");
		stringBuilder.append("textSize=" + this.paint.getTextSize());
		stringBuilder.append(", textScaleX=" + this.paint.getTextScaleX());
		stringBuilder.append(", textSkewX=" + this.paint.getTextSkewX());
		stringBuilder.append(", letterSpacing=" + this.paint.getLetterSpacing());
		stringBuilder.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());

		if (Build.VERSION.SDK_INT >= 24) {
			stringBuilder.append(", textLocale=" + this.paint.getTextLocales());
		}
		else {
			stringBuilder.append(", textLocale=" + this.paint.getTextLocale());
		}

		stringBuilder.append(", typeface=" + this.paint.getTypeface());
		// Variation settings appear in the text from API 26 but play no part in equals or
		// hashCode.
		if (Build.VERSION.SDK_INT >= 26) {
			stringBuilder.append(", variationSettings=" + this.paint.getFontVariationSettings());
		}

		stringBuilder.append(", textDir=" + this.direction);
		stringBuilder.append(", breakStrategy=" + this.breakStrategy);
		stringBuilder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
		stringBuilder.append("}");
		return stringBuilder.toString();
	}
}
