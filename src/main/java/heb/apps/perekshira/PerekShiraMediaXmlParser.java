/*
 * Parses the bundled XML asset once, in the constructor, and turns each item element into a
 * PerekShiraItem. If the parse fails, the exception is only printed and doc stays null.
 */
package heb.apps.perekshira;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PerekShiraMediaXmlParser 
{
	private static final String ITEM_BRAHA_ATTRIBUTE = "braha";
	private static final String ITEM_NAME_ATTRIBUTE = "name";
	private static final String ITEM_ELEMENT = "item";
	private Document doc;

	public PerekShiraMediaXmlParser(Context c) 
	{
		// The try-with-resources block closes the asset stream whether or not parsing succeeds.
		try (InputStream is = c.getAssets().open("text/perek_shira.xml"))
		{
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		}
		catch(SAXException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Returns null, not an empty list, when the asset failed to parse. Items come in document
	 * order and carry only name and braha; a missing attribute gives an empty string, as the DOM
	 * defines.
	 */
	public ArrayList<PerekShiraItem> getPerekShiraItems()
	{
		ArrayList<PerekShiraItem> psis;
		if(doc == null)
		{
			psis = null;
		}
		else
		{
			psis = new ArrayList<PerekShiraItem>();
		    // getElementsByTagName matches item elements at any depth in the document, not only
		    // direct children of the root.
		    NodeList psNodeList = doc.getElementsByTagName(ITEM_ELEMENT);
		    
		    for(int i = 0; i < psNodeList.getLength();i++)
		    {
		       Element itemElement = (Element)psNodeList.item(i);
		       String itemName = itemElement.getAttribute(ITEM_NAME_ATTRIBUTE);	
		       String itemBraha = itemElement.getAttribute(ITEM_BRAHA_ATTRIBUTE);		 
		       PerekShiraItem psi = new PerekShiraItem();
		       psi.setName(itemName);
		       psi.setBraha(itemBraha);
		       psis.add(psi);
		    }
		}
		return psis;	
	}
}
