/*
 * Acts as the Runnable it posts. Each run shows the current entry, moves the index on in a circle
 * and posts itself again five seconds later.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the dedications one at a time, switching to the next on its own.
 */
public class HakdashotSwitchView extends TextView implements Runnable
{
	private static final int SWITCH_TIME = 5 * 1000;
	private ArrayList<String> hakdashot;
	private int index;

	public HakdashotSwitchView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public void loadHakdashot(ArrayList<String> hakdashot)
	{
		this.hakdashot = hakdashot;
		index = 0;
		// Drops any pending switch, so a reload never runs two cycles at once.
		removeCallbacks(this);
		run();
	}

	@Override
	public void run() 
	{
		// An empty list shows nothing and ends the cycle.
		if (hakdashot.isEmpty())
			return;
		setText(hakdashot.get(index));
		// With three entries the index goes 0, 1, 2, 0.
		index = (index + 1) % hakdashot.size();
		postDelayed(this, SWITCH_TIME);
	}

	@Override
	protected void onDetachedFromWindow() 
	{
		// Stops the cycle so a detached view does not keep posting.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
