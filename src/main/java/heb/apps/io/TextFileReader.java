/*
 * Reads a whole asset into memory: the bytes are copied through a 4096-byte buffer into a byte
 * stream, and they are decoded as UTF-8 only once all of them are read.
 */
package heb.apps.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextFileReader 
{
	/**
	 * Returns the whole asset as UTF-8 text, or null when it can't be read.
	 */
	public static String readAssetFile(Context context, String assetPath)
	{
		try (InputStream is = context.getAssets().open(assetPath))
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1)
				bos.write(buffer, 0, length);
			// Decoding at the end keeps a multi-byte character whole even when it is split across
			// two reads.
			return bos.toString("UTF-8");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
