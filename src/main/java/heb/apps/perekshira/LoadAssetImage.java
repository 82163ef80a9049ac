/*
 * Decodes an asset image on a background thread and sets it on the view on the UI thread. Both
 * steps read the view that loadImageAsync stores in a field.
 */
package heb.apps.perekshira;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image asset off the UI thread, then sets it on the image view.
 */
public class LoadAssetImage extends AsyncTask<String, Void, Bitmap> 
{
	private ImageView iv;

	public void loadImageAsync(ImageView iv, String assetPath)
	{
		this.iv = iv;
		// An AsyncTask runs only once, so each image needs a new LoadAssetImage; calling this a
		// second time on the same object throws.
		execute(assetPath);
	}

	@Override
	protected Bitmap doInBackground(String... params) 
	{
		try (InputStream is = iv.getContext().getAssets().open(params[0]))
		{
			return BitmapFactory.decodeStream(is);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		// A failed read passes null here, which leaves the view with no image.
		iv.setImageBitmap(bitmap);
	}
}
