/*
 * Replaces its children with one TextView per message, stacked top to bottom, each built by
 * TextBuilder.
 */
package heb.apps.server.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import heb.apps.perekshira.TextBuilder;

import java.util.ArrayList;

/**
 * Shows each message, its title in bold above its text.
 */
public class MessageView extends LinearLayout 
{
	public MessageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void loadMessages(ArrayList<Message> messages)
	{
		removeAllViews();
		for (Message message : messages)
		{
			TextView tv = new TextView(getContext());
			// The title is wrapped in '*' marks so TextBuilder makes it bold. A '*' inside the
			// title or text changes which parts are bold.
			tv.setText(TextBuilder.buildRichText("*" + message.getTitle() + "*\n" + message.getText()));
			addView(tv);
		}
	}
}
