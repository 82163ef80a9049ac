/*
 * Parses an XML asset of p elements once, in the constructor; the default asset is the Perek Shira
 * text. The two getters walk the same p elements in document order, so index i in the names list
 * matches index i in the texts list. A failed parse leaves doc null, and both getters then return
 * null.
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

public class PerekShiraTextXmlParser 
{
	private static final String PEREK_NAME_ATTRIBUTE = "name";
	private static final String PEREK_ELEMENT = "p";
	private Document doc;

	public PerekShiraTextXmlParser(Context c)
	{
		// Chains to the protected constructor with the default Perek Shira asset.
		this(c, "text/perek_shira_text.xml");
	}

	/**
	 * Reads the p elements of another asset of the same form.
	 */
	protected PerekShiraTextXmlParser(Context c, String assetPath)
	{
		try (InputStream is = c.getAssets().open(assetPath))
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
	 * Collects each p element's name attribute; a p without one adds an empty string, which keeps
	 * the indexes aligned with getPrakim.
	 */
	public ArrayList<String> getPrakimNames()
	{
		ArrayList<String> prakimNames;
		if(doc == null)
		{
			prakimNames = null;
		}
		else
		{
			prakimNames = new ArrayList<String>();
		    NodeList psNodeList = doc.getElementsByTagName(PEREK_ELEMENT);
		    
		    for(int i = 0; i < psNodeList.getLength();i++)
		    {
		       Element perekElement = (Element)psNodeList.item(i);
		       String perekName = perekElement.getAttribute(PEREK_NAME_ATTRIBUTE);		 
		       prakimNames.add(perekName);
		    }
		}
		return prakimNames;	
	}
	
	/**
	 * getTextContent joins all text under the p element, including text inside nested elements.
	 */
	public ArrayList<String> getPrakim()
	{
		ArrayList<String> prakim;
		if(doc == null)
		{
			prakim = null;
		}
		else
		{
			prakim = new ArrayList<String>();
		    NodeList psNodeList = doc.getElementsByTagName(PEREK_ELEMENT);
		    
		    for(int i = 0; i < psNodeList.getLength();i++)
		    {
		       Element perekElement = (Element)psNodeList.item(i);
		       String perekData = perekElement.getTextContent();		 
		       prakim.add(perekData);
		    }
		}
		return prakim;	
	}
}
