/*
 * Stand-in for the two servers that the launcher talks to and that can't be had here:
 * - the licence server (Easy Digital Downloads' check_license): it always refuses,
 *   {"success":false,"license":"invalid"}, for every key and product;
 * - the update host: every other path is served as a file from stubs/server/files
 *   (the version files), and /download/FlyingUpload.zip is the Flying Upload package,
 *   zipped from stubs/server/package. "Range: bytes=N-" is honoured as a file server does.
 * It listens on localhost at the port of eddWebsiteUrl in resources/data/definitions.ini.
 * Run from the project root: java stubs/server/FlyingUploadServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FlyingUploadServer {
	private static final Path files = Paths.get("stubs/server/files").toAbsolutePath().normalize();

	public static void main(String[] args) throws Exception {
		Properties definitions = new Properties();
		try (InputStream stream = new FileInputStream("resources/data/definitions.ini")) {
			definitions.load(stream);
		}
		int port = URI.create(definitions.getProperty("eddWebsiteUrl")).getPort();
		byte[] packageZip = zipFolder(Paths.get("stubs/server/package"));

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			try {
				String query = exchange.getRequestURI().getRawQuery();
				String path = exchange.getRequestURI().getPath();
				System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
				if (query != null && query.contains("edd_action=check_license")) {
					send(exchange, "{\"success\":false,\"license\":\"invalid\"}".getBytes(StandardCharsets.UTF_8));
				} else if (path.equals("/download/FlyingUpload.zip")) {
					send(exchange, packageZip);
				} else {
					Path file = files.resolve(path.substring(1)).normalize();
					if (file.startsWith(files) && Files.isRegularFile(file)) {
						send(exchange, Files.readAllBytes(file));
					} else {
						exchange.sendResponseHeaders(404, -1);
					}
				}
			} catch (IOException e) {
				System.out.println("request ended early: " + e);
			} finally {
				exchange.close();
			}
		});
		server.start();
		System.out.println("Stand-in server on http://localhost:" + port);
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		int start = 0;
		Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
		if (range.find() && Integer.parseInt(range.group(1)) < body.length) {
			start = Integer.parseInt(range.group(1));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (body.length - 1) + "/" + body.length);
		}
		exchange.sendResponseHeaders(start > 0 ? 206 : 200, body.length - start);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(Arrays.copyOfRange(body, start, body.length));
		}
	}

	private static byte[] zipFolder(Path folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> paths = Files.walk(folder)) {
			for (Path file : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				zip.putNextEntry(new ZipEntry(folder.relativize(file).toString()));
				zip.write(Files.readAllBytes(file));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}
}
