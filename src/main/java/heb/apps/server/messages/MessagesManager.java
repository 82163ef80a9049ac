/*
 * Runs an anonymous ServerLoader on the messages path, splits each answer line into a Message and
 * hands the list to the caller's callback. initilaze must run first, because it reads the server
 * address given to the loader.
 */
package heb.apps.server.messages;

import android.content.Context;

import heb.apps.perekshira.R;
import heb.apps.server.ServerLoader;

import java.util.ArrayList;

/**
 * Loads the messages from the content server. Each line of its answer is a message: the title,
 * a tab, then the text.
 */
public class MessagesManager 
{
	private Context context;
	private String serverUrl;

	public MessagesManager(Context context) 
	{
		this.context = context;
	}

	public void initilaze()
	{
		serverUrl = context.getString(R.string.server_url);
	}

	/**
	 * olm is called on the UI thread, and not at all when the server can't be reached.
	 */
	public void requestLoadMessages(final OnLoadMessages olm)
	{
		new ServerLoader(serverUrl) 
		{
			@Override
			protected void onLoad(ArrayList<String> lines) 
			{
				ArrayList<Message> messages = new ArrayList<Message>();
				for (String line : lines)
				{
					// The limit 2 splits at the first tab only, so later tabs stay in the text; a
					// line with no tab becomes a title with empty text.
					String[] parts = line.split("\t", 2);
					messages.add(new Message(parts[0], parts.length > 1 ? parts[1] : ""));
				}
				olm.onLoadMessages(messages);
			}
		}.execute("messages");
	}

	public interface OnLoadMessages
	{
		void onLoadMessages(ArrayList<Message> messages);
	}
}
