/*
 * Keeps a vertical LinearLayout as the scroll view's single child. setTexts replaces its rows with
 * one TextView per text, and scrollToText moves to the top of the row at a given index.
 */
package heb.apps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Several texts, one under another, in one scroll, that can go to any one of them.
 */
public class ScrollTextView extends ScrollView 
{
	private LinearLayout ll;

	public ScrollTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single child, so every text goes inside this layout.
		addView(ll);
	}

	public void setTexts(CharSequence[] texts)
	{
		ll.removeAllViews();
		for (CharSequence text : texts)
		{
			TextView tv = new TextView(getContext());
			tv.setText(text);
			ll.addView(tv);
		}
	}

	public void scrollToText(final int index)
	{
		// Posted, so the place is read once the texts are laid out.
		post(new Runnable() 
		{
			@Override
			public void run() 
			{
				// getTop is measured within the layout, which starts at the top of the scroll, so
				// it serves directly as the scroll offset.
				scrollTo(0, ll.getChildAt(index).getTop());
			}
		});
	}
}
