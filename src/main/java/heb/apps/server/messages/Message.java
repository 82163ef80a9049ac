/*
 * Holds one server message's title and text; both are set once in the constructor and only read
 * after that.
 */
package heb.apps.server.messages;

/**
 * A message from the server: its title and its text.
 */
public class Message 
{
	private String title;
	private String text;

	public Message(String title, String text) 
	{
		this.title = title;
		this.text = text;
	}

	public String getTitle() {
		return title;
	}
	public String getText() {
		return text;
	}
}
