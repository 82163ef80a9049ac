/*
 * Stand-in for the app's content server, which can't be had. GET /NAME answers the lines of
 * NAME.txt in its data folder; POST /NAME adds the posted line to that file first. Run it with
 * java -cp target/classes server.ContentServer stubs/data 8087
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer implements HttpHandler
{
	private final File dataDir;

	public ContentServer(File dataDir) 
	{
		this.dataDir = dataDir;
	}

	public static HttpServer start(File dataDir, int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new ContentServer(dataDir));
		server.start();
		return server;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring(1);
		File file = new File(dataDir, name + ".txt");
		if (!name.matches("[a-z]+") || !file.isFile())
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		if ("POST".equals(exchange.getRequestMethod()))
		{
			byte[] line = exchange.getRequestBody().readAllBytes();
			try (OutputStream os = new FileOutputStream(file, true))
			{
				os.write(line);
				os.write('\n');
			}
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException
	{
		start(new File(args[0]), Integer.parseInt(args[1]));
	}
}
