/*
 * Drives whole launches end to end. Each test builds a working folder with prepare, may seed a
 * config with writeConfig, then calls launch, which runs LauncherChild in a separate JVM whose
 * working directory is that folder and whose user.home is under it. The test then checks what the
 * child printed, its exit code and the files left behind. An embedded HttpServer answers licence
 * checks with licenceAnswer, the launcher version with launcherVersion, and the app version and
 * download with packageZip's bytes, recording every request URI. resetServer restores the defaults
 * before each test, so a test needing another answer sets the field before launching.
 */
package DalreRex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Library.HttpUrlController;
import Library.OperatingSystemHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Start pressed in the launcher's window, run in a child JVM (LauncherChild)
 * with its own working folder and user.home, against a server of the test's own.
 */
class LaunchFlowTest {
	/**
	 * The licence answer unless a test sets another: success false and license invalid.
	 */
	private static final String refusal = "{\"success\":false,\"license\":\"invalid\"}";
	private static HttpServer server;
	/**
	 * Volatile because the test thread writes these fields and the server's handler thread reads
	 * them.
	 */
	private static volatile String licenceAnswer;
	private static volatile String launcherVersion;
	/**
	 * Handler threads add URIs while the test thread reads them, so a copy-on-write list is used.
	 */
	private static final List<String> requests = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and prepare writes that port into each working
		// folder's definitions.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			requests.add(uri);
			byte[] body;
			// Licence checks carry query parameters, so they are matched with contains. Any path
			// not matched here, including /package.zip, gets the zip.
			if (uri.contains("edd_action=check_license")) {
				body = licenceAnswer.getBytes(UTF_8);
			} else if (uri.equals("/version/launcher.json")) {
				body = ("{\"new_version\":\"" + launcherVersion + "\"}").getBytes(UTF_8);
			} else if (uri.equals("/version/flyingupload.json")) {
				// Both platform download fields point back at this server's zip.
				String zipUrl = "http://localhost:" + server.getAddress().getPort() + "/package.zip";
				body = ("{\"new_version\":\"v1.2.0\",\"download_windows\":\"" + zipUrl + "\",\"download_mac\":\"" + zipUrl
						+ "\"}").getBytes(UTF_8);
			} else {
				body = packageZip();
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	@BeforeEach
	void resetServer() {
		licenceAnswer = refusal;
		launcherVersion = "3.0.0";
		requests.clear();
	}

	@Test
	void keyNotFreeIsRefusedAndWithoutServerThereIsNoConnection() throws Exception {
		// Exit code 3 means LauncherChild got back a message and printed the window.
		String output = launch(prepare("refused", server.getAddress().getPort()), 3, "ABC-123");
		assertTrue(output.contains("label: Invalid license key"), output);
		// LauncherChild prints the key field's visibility and background RGB. After a refusal the
		// field and the Start button both stay visible.
		assertTrue(output.contains("field: true 195,55,47") && output.contains("start: true"), output);
		// A refused key is checked against both item names, with the spaces encoded as %20.
		assertTrue(requests.contains("/?edd_action=check_license&item_name=Flying%20Upload&license=ABC-123"));
		assertTrue(requests.contains("/?edd_action=check_license&item_name=Flying%20Upload%20Pro&license=ABC-123"));

		// Binding port 0 and closing the socket again gives a port that nothing listens on, so the
		// offline launches cannot connect.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		output = launch(prepare("offline", closedPort), 3, "ABC-123");
		assertTrue(output.contains("label: No internet connection"), output);
		// A free key with two matching mails still needs the server, so it also ends without a
		// connection.
		output = launch(prepare("offline-free", closedPort), 3, "FREE", "user@example.com", "user@example.com");
		assertTrue(output.contains("label: No internet connection"), output);
	}

	@Test
	void expiredKeyShowsTheDate() throws Exception {
		// The label must show the date part of the expires value, reformatted as day.month.year.
		licenceAnswer = "{\"success\":true,\"license\":\"expired\",\"expires\":\"2025-01-31 23:59:59\","
				+ "\"customer_email\":\"user@example.com\"}";
		String output = launch(prepare("expired", server.getAddress().getPort()), 3, "ABC-123");
		assertTrue(output.contains("label: Expired license key (Expired: 31.01.2025)"), output);
	}

	@Test
	void freeVersionWithoutMatchingMailsIsRefused() throws Exception {
		String output = launch(prepare("mismatch", server.getAddress().getPort()), 3, "FREE", "a@example.com", "b@example.com");
		assertTrue(output.contains("label: Invalid E-Mail"), output);
		// LauncherChild turns "CANCEL" into null, and DialogAnswers answers null with
		// CANCEL_OPTION. Cancelling both mail dialogs ends the same way as mismatched mails.
		output = launch(prepare("cancelled", server.getAddress().getPort()), 3, "FREE", "CANCEL", "CANCEL");
		assertTrue(output.contains("label: Invalid E-Mail"), output);
	}

	@Test
	void outdatedLauncherAsksForTheUpdate() throws Exception {
		// The server offers 3.1.0, above the launcher's own 3.0.0. A saved Mail means no mail
		// answers are passed.
		launcherVersion = "3.1.0";
		Path work = prepare("launcher-update", server.getAddress().getPort());
		writeConfig(work, "Mail=user@example.com");
		String output = launch(work, 3, "FREE");
		assertTrue(output.contains("label: Update Required"), output);
		assertTrue(output.contains("Download the new version"), output);
	}

	@Test
	void freeVersionInstallsOnAFreshHome() throws Exception {
		Path work = prepare("fresh", server.getAddress().getPort());
		// the unzipped stand-in is not executable here: the launcher says that it could not start it
		String output = launch(work, 3, "FREE-2024", "User@Example.com", " user@example.com");
		assertTrue(output.contains("label: <html>An unforeseen problem occurred<br/>at starting Flying Upload."), output);

		// user.home is work/home, so the user data lands in home/FlyingUpload.
		Path userData = work.resolve("home/FlyingUpload");
		assertTrue(Files.isDirectory(userData.resolve("templates")) && Files.isDirectory(userData.resolve("user-data")));
		List<String> config = Files.readAllLines(userData.resolve("config.ini"));
		assertTrue(config.containsAll(Arrays.asList("WindowAppearance=light", "MailLogging=user@example.com",
				"LicenseKey=FREE-2024", "Expires=never", "Package=Flying Upload FREE Version", "Mail=user@example.com",
				"ApplicationStartThroughLauncher=true", "VersionFlyingUpload=v1.2.0")), config.toString());
		// The zip's single entry was extracted into install/FlyingUpload with its text unchanged.
		assertEquals("stand-in", new String(Files.readAllBytes(work.resolve("install/FlyingUpload/Flying Upload.exe")), UTF_8));
		String log = new String(Files.readAllBytes(work.resolve("resources/log/log.txt")), UTF_8);
		assertTrue(log.contains("Exception at starting Flying Upload"), log);
	}

	@Test
	void installedAppIsStarted() throws Exception {
		Path work = prepare("start", server.getAddress().getPort());
		// The saved version equals the server's v1.2.0, so nothing is downloaded. The ".exe" is a
		// shell script that creates "started" in the working folder.
		writeConfig(work, "Mail=user@example.com", "VersionFlyingUpload=v1.2.0");
		Path app = Files.createDirectories(work.resolve("install/FlyingUpload")).resolve("Flying Upload.exe");
		Files.write(app, Arrays.asList("#!/bin/sh", "touch started"));
		assertTrue(app.toFile().setExecutable(true));

		// Exit code 0 rather than 3: the launcher quits after starting the app, before
		// LauncherChild prints anything.
		launch(work, 0, "FREE");
		// the app goes on after the launcher quit
		for (int i = 0; i < 50 && !Files.exists(work.resolve("started")); i++) {
			// Polls at most 50 times, 100 ms apart, so the app gets about 5 seconds.
			Thread.sleep(100);
		}
		assertTrue(Files.exists(work.resolve("started")));
	}

	@Test
	void outdatedInstallIsReplaced() throws Exception {
		Path work = prepare("update", server.getAddress().getPort());
		// v1.0.0 is older than the server's v1.2.0, which forces a download. old-version.txt must
		// vanish, showing that the folder is replaced, not merged.
		writeConfig(work, "Mail=user@example.com", "VersionFlyingUpload=v1.0.0");
		Files.createDirectories(work.resolve("install/FlyingUpload"));
		Files.write(work.resolve("install/FlyingUpload/old-version.txt"), new byte[0]);

		launch(work, 3, "FREE");

		assertFalse(Files.exists(work.resolve("install/FlyingUpload/old-version.txt")));
		assertTrue(Files.exists(work.resolve("install/FlyingUpload/Flying Upload.exe")));
		assertTrue(Files.readAllLines(work.resolve("home/FlyingUpload/config.ini")).contains("VersionFlyingUpload=v1.2.0"));
	}

	@Test
	void droppedDownloadIsResumedAndReleasesTheFile() throws Exception {
		// A raw socket server is used so the test controls the Range handling and can cut a
		// connection mid-body.
		byte[] zip = packageZip();
		AtomicInteger connections = new AtomicInteger();
		try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("localhost"))) {
			Thread host = new Thread(() -> {
				while (!socket.isClosed()) {
					try (Socket client = socket.accept()) {
						BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), UTF_8));
						int from = 0;
						// Headers are read up to the blank line. A Range header sets the start
						// offset: "Range: bytes=1234-" gives 1234.
						for (String line; (line = request.readLine()) != null && !line.isEmpty();) {
							from = line.startsWith("Range: bytes=") ? Integer.parseInt(line.replaceAll("\\D*(\\d+)-.*", "$1")) : from;
						}
						// each attempt asks for the length first, then downloads: the first download drops halfway
						int end = connections.incrementAndGet() == 2 ? zip.length / 2 : zip.length;
						OutputStream response = client.getOutputStream();
						// When resuming, the status is 206 and Content-Length counts the bytes
						// from the offset to the end. On the cut connection it still claims the
						// full remainder, so the client sees a truncated body.
						response.write(("HTTP/1.1 " + (from > 0 ? 206 : 200) + " OK\r\nContent-Length: " + (zip.length - from)
								+ "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
						response.write(zip, from, end - from);
						response.flush();
						// A linger time of 0 makes close send a reset instead of a normal end, and
						// only the cut connection gets it.
						client.setSoLinger(end < zip.length, 0);
					} catch (IOException e) {
						// the length request closes before the body is read
					}
				}
			});
			host.setDaemon(true);
			host.start();

			// The temporary folder is made under the working directory.
			Path file = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "download").resolve("package.zip");
			assertTrue(HttpUrlController.downloadFile("http://localhost:" + socket.getLocalPort() + "/package.zip",
					file.toString(), new JProgressBar()));
			assertArrayEquals(zip, Files.readAllBytes(file));
			// On Linux, /proc/self/fd lists this JVM's open descriptors as symbolic links. None
			// may point at the downloaded file, which shows that downloadFile closed it.
			try (Stream<Path> openFiles = Files.list(Paths.get("/proc/self/fd"))) {
				assertFalse(openFiles.anyMatch(fd -> linksTo(fd, file)), "the download file is still open");
			}
		}
	}

	/**
	 * A descriptor that vanished or is not a link counts as not pointing at the file.
	 */
	private static boolean linksTo(Path fd, Path file) {
		try {
			return Files.readSymbolicLink(fd).equals(file);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * One entry named "Flying Upload.exe" with a short text. These bytes are served as the
	 * download and also used as the expected content.
	 */
	private static byte[] packageZip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("Flying Upload.exe"));
			zip.write("stand-in".getBytes(UTF_8));
		}
		return bytes.toByteArray();
	}

	/** A working folder with the program's data, its definitions pointing at the port. */
	private static Path prepare(String name, int port) throws IOException {
		// Each launch gets flows/<name> under the current directory, wiped first so no earlier
		// run's files remain.
		Path work = Paths.get("flows", name).toAbsolutePath();
		if (Files.exists(work)) {
			OperatingSystemHelper.deleteRecursively(work.toFile());
		}
		Files.createDirectories(work.resolve("resources/data"));
		Files.createDirectories(work.resolve("install"));
		Files.createDirectories(work.resolve("home"));
		// Copies the project's initial config and definitions. Every localhost:<port> in the
		// definitions becomes the given port, so the child reaches this server or the closed port.
		Files.copy(Paths.get("resources/data/initialConfig.ini"), work.resolve("resources/data/initialConfig.ini"));
		String definitions = new String(Files.readAllBytes(Paths.get("resources/data/definitions.ini")), UTF_8);
		Files.write(work.resolve("resources/data/definitions.ini"),
				definitions.replaceAll("localhost:\\d+", "localhost:" + port).getBytes(UTF_8));
		return work;
	}

	/**
	 * Replaces the whole config.ini with exactly these lines.
	 */
	private static void writeConfig(Path work, String... lines) throws IOException {
		Files.createDirectories(work.resolve("home/FlyingUpload"));
		Files.write(work.resolve("home/FlyingUpload/config.ini"), Arrays.asList(lines));
	}

	/** Runs LauncherChild in the working folder and returns what it printed. */
	private static String launch(Path work, int exitCode, String... args) throws Exception {
		// Uses the same java binary and class path as the test JVM. user.home is redirected so the
		// config lands in work/home.
		List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Duser.home=" + work.resolve("home"), "-cp", System.getProperty("java.class.path"),
				LauncherChild.class.getName()));
		command.addAll(Arrays.asList(args));
		Path output = work.resolve("output.txt");
		// stdout and stderr are merged into output.txt, so a failing exit code assertion shows
		// everything the child printed.
		Process process = new ProcessBuilder(command).directory(work.toFile()).redirectErrorStream(true)
				.redirectOutput(output.toFile()).start();
		if (!process.waitFor(90, TimeUnit.SECONDS)) {
			// A child still running after 90 seconds is killed.
			process.destroyForcibly();
		}
		String printed = new String(Files.readAllBytes(output), UTF_8);
		assertEquals(exitCode, process.exitValue(), printed);
		return printed;
	}
}
