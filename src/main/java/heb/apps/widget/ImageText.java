/*
 * Reads the standard src and text attributes from the layout and stacks an image view above a text
 * view, centered.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A home screen tile: the image of android:src above the label of android:text.
 */
public class ImageText extends LinearLayout 
{
	// obtainStyledAttributes wants these in ascending order.
	private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

	public ImageText(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
		ImageView iv = new ImageView(context);
		// Indexes 0 and 1 follow the order of ATTRS; an attribute missing from the layout gives
		// null.
		iv.setImageDrawable(ta.getDrawable(0));
		addView(iv);
		TextView tv = new TextView(context);
		tv.setText(ta.getText(1));
		addView(tv);
		// The typed array goes back to the pool once both values are read.
		ta.recycle();
	}
}
