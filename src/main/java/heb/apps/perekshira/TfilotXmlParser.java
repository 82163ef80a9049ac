/*
 * Reuses the Perek Shira text parser on another asset. Its chapter names and chapter texts serve
 * as the prayers' names and texts, paired by index.
 */
package heb.apps.perekshira;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reads the prayers of text/tfilot.xml, p elements named as in the Perek Shira text.
 */
public class TfilotXmlParser extends PerekShiraTextXmlParser 
{
	public TfilotXmlParser(Context c) 
	{
		super(c, "text/tfilot.xml");
	}

	public ArrayList<String> getTfilotNames()
	{
		return getPrakimNames();
	}

	public String getTfila(int index)
	{
		// index must be below the number of names getTfilotNames returns.
		return getPrakim().get(index);
	}
}
