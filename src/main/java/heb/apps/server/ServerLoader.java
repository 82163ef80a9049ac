/*
 * Runs an HTTP request on a background thread and hands the answer lines to the subclass's onLoad
 * on the UI thread. Any IOException makes the background step return null, and onPostExecute takes
 * null as the sign to skip onLoad. An empty answer still calls onLoad, with an empty list.
 */
package heb.apps.server;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Asks the content server for the lines at a path, off the UI thread, and hands them to onLoad
 * on it. execute(path) reads them; execute(path, line) first adds the line there. onLoad is not
 * called when the server can't be reached.
 */
public abstract class ServerLoader extends AsyncTask<String, Void, ArrayList<String>> 
{
	private String serverUrl;

	public ServerLoader(String serverUrl) 
	{
		this.serverUrl = serverUrl;
	}

	@Override
	protected ArrayList<String> doInBackground(String... params) 
	{
		try
		{
			// The address and the path are joined with nothing between them, so serverUrl must end
			// with any separator the path needs.
			HttpURLConnection con = (HttpURLConnection) new URL(serverUrl + params[0]).openConnection();
			if (params.length > 1)
			{
				// Writing a body turns the request into a POST.
				con.setDoOutput(true);
				OutputStream os = con.getOutputStream();
				os.write(params[1].getBytes("UTF-8"));
				os.close();
			}
			// A status of 400 or above throws here, and the task ends with null.
			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			ArrayList<String> lines = new ArrayList<String>();
			String line;
			while ((line = br.readLine()) != null)
				lines.add(line);
			br.close();
			return lines;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<String> lines)
	{
		// null means the request failed. An empty list still counts as a loaded answer.
		if (lines != null)
			onLoad(lines);
	}

	protected abstract void onLoad(ArrayList<String> lines);
}
