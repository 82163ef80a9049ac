/*
 * Turns text with '*' marks into a SpannableStringBuilder and adds size, typeface and color spans
 * over it. Every put method spans from a start index to the current end, so the style methods
 * cover only text already appended and should be called after the text is complete.
 */
package heb.apps.perekshira;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;

/**
 * Builds the shown texts. Their one mark is a pair of '*' around a part shown bold, such as a
 * heading; the marks themselves are dropped.
 */
public class TextBuilder 
{
	public static SpannableStringBuilder buildRichText(String str)
	{
		SpannableStringBuilder text = new SpannableStringBuilder();
		// The limit -1 keeps empty parts, so a mark at either end or two marks in a row still keep
		// the count right: "a*b*c" gives a, b and c, and only b is bold. With one unpaired mark,
		// as in "a*b", b is bold to the end.
		String[] parts = str.split("\\*", -1);
		for (int i = 0; i < parts.length; i++)
		{
			int start = text.length();
			text.append(parts[i]);
			// Odd parts stand between two marks.
			if (i % 2 == 1)
				putSpan(text, new StyleSpan(Typeface.BOLD), start);
		}
		return text;
	}

	/**
	 * The size is in sp, as TextView.setTextSize takes it.
	 */
	public static void putTextSize(Activity activity, SpannableStringBuilder text, int size)
	{
		// 18 sp at a scaled density of 2 gives 36 pixels, cut to an int.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				activity.getResources().getDisplayMetrics());
		putSpan(text, new AbsoluteSizeSpan((int) px), 0);
	}

	public static void putTextTypeface(SpannableStringBuilder text, final Typeface typeface)
	{
		// The same typeface is set for measuring and for drawing, so line breaks are worked out
		// with the glyphs that are actually drawn.
		putSpan(text, new MetricAffectingSpan() 
		{
			@Override
			public void updateMeasureState(TextPaint tp) 
			{
				tp.setTypeface(typeface);
			}

			@Override
			public void updateDrawState(TextPaint tp) 
			{
				tp.setTypeface(typeface);
			}
		}, 0);
	}

	public static void putTextColor(SpannableStringBuilder text, int color)
	{
		putSpan(text, new ForegroundColorSpan(color), 0);
	}

	private static void putSpan(SpannableStringBuilder text, Object span, int start)
	{
		// Exclusive at both ends: text appended later does not get the span.
		text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
