/*
 * Fetches web pages as text and downloads files over HTTP, with resume and retry. fetchPage and
 * fetchPageQuick differ only in the timeout they pass to fetchPageWithTimeout. downloadFile
 * deletes the target once, then repeats downloadFileOnce, which resumes from any partial file a
 * previous attempt left and accepts the result only if it is a valid zip archive. Failures are
 * logged through Logger; page fetches rethrow them, while downloads turn them into false.
 */
package Library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JProgressBar;

public final class HttpUrlController
{
	private static String fetchPageQuick(String urlString)
			throws IOException, URISyntaxException
	{
		// A 4-second connect and read timeout, for calls that should fail fast.
		return fetchPageWithTimeout(urlString, 4);
	}

	public static String fetchPage(String urlString)
			throws IOException, URISyntaxException
	{
		return fetchPageWithTimeout(urlString, 60);
	}

	/**
	 * The timeout applies separately to connecting and to reading, so seconds = 60 gives 60000 ms
	 * for each.
	 */
	public static String fetchPageWithTimeout(String urlString, int seconds) throws IOException, URISyntaxException
	{
		BufferedReader reader = null;
		String result;
		try
		{
			URL url;
			// Going through URI.toASCIIString percent-encodes non-ASCII characters before the URL
			// is built; the casts to HttpURLConnection below need an http or https URL.
			URLConnection connection = (url = new URL(new URI(urlString).toASCIIString())).openConnection();
			((HttpURLConnection)connection).setRequestMethod("GET");
			((HttpURLConnection)connection).setRequestProperty("User-Agent", "Mozilla/5.0");

			((HttpURLConnection)connection).setConnectTimeout(seconds * 1000);
			((HttpURLConnection)connection).setReadTimeout(seconds * 1000);

			((HttpURLConnection)connection).connect();

			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			StringBuilder sb;
			String backup;
			// Each line is appended with "\n", so CRLF endings are normalised and a non-empty
			// result always ends with a newline; "a\r\nb" becomes "a\nb\n".
			for (sb = new StringBuilder(); (backup = reader.readLine()) != null;
					sb.append(backup + "\n")) {
			}
			result = sb.toString();
		}
		catch (Exception e)
		{
			Logger.logMessage("HttpUrlController => doHttpUrlConnectionAction => Exception", e);
			// The exception is logged and rethrown unchanged, so callers still receive the
			// IOException or URISyntaxException.
			throw e;
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					Logger.logMessage("HttpUrlController => doHttpUrlConnectionAction => Exception at closing the reader", e);
				}
			}
		}
		String content = result;
		return content;
	}

	public static boolean downloadFile(String fileURL, String saveFilePath, JProgressBar progressbar)
	{
		// Deleting only before the loop makes the first attempt start fresh, while later attempts
		// find the partial file and resume it.
		OperatingSystemHelper.deleteFile(saveFilePath);
		// Allows up to 200 attempts with a pause of about five seconds after each failure, so a
		// download that never succeeds returns false after roughly 1000 seconds of waiting plus
		// the attempts themselves.
		for (int i = 0; i < 200; i++)
		{
			if (downloadFileOnce(fileURL, saveFilePath, progressbar)) {
				return true;
			}
			Logger.logMessage("HttpUrlController => downloadFile => poor internet reconnecting ... (reconnects: " + i + ")");
			int retryDelaySeconds = 5;

			OperatingSystemHelper.sleepFiveSeconds(retryDelaySeconds);
		}
		return false;
	}

	private static boolean downloadFileOnce(String urlString, String localDownloadFilePath, JProgressBar progressbar)
	{
		Logger.logMessage("HttpUrlController => downloadFile => Start");
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		try
		{
			URL url = new URL(urlString);
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "Mozilla/5.0");

			httpConnection.setConnectTimeout(20000);
			httpConnection.setReadTimeout(20000);

			// A second connection is opened only to learn the full Content-Length without the
			// Range header the first connection may get. getContentLength sends the request and
			// gives -1 when the server reports no length; the connection is dropped afterwards.
			HttpURLConnection urlConnection = (HttpURLConnection)new URL(urlString).openConnection();
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			int totalDataDownload = urlConnection.getContentLength();
			urlConnection.disconnect();
			// Starts at zero for a fresh download and is raised to the existing file size when
			// resuming, so progress covers the whole file rather than only this attempt.
			int downloadByte = 0;

			// an existing partial file is resumed with a Range request and appended to
			if (new File(localDownloadFilePath).exists() == true)
			{
				Logger.logMessage("HttpUrlController => downloadFile => Continue old download, totalDataDownload: " + totalDataDownload + " / fileSize: " + new File(localDownloadFilePath).length());
				httpConnection.setRequestProperty("Range", "bytes=" + new File(localDownloadFilePath).length() + "-" + totalDataDownload);
				outputStream = new FileOutputStream(localDownloadFilePath, true);
				downloadByte += new File(localDownloadFilePath).length();
			}
			else
			{
				Logger.logMessage("HttpUrlController => downloadFile => Start fresh download");
				outputStream = new FileOutputStream(localDownloadFilePath);
			}
			// On a resumed request this is the length of the remaining range, not of the whole
			// file; it is only logged.
			int contentLength = httpConnection.getContentLength();
			Logger.logMessage("HttpUrlController => downloadFile => File contentLength = " + contentLength + " bytes");

			inputStream = httpConnection.getInputStream();

			byte[] buffer = new byte[2048];
			int count = 0;
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, bytesRead);
				downloadByte += bytesRead;
				// count++ tests the old value, so progress is reported on the first read and then
				// on every 1000th read, which is at most about 2 MB with this 2048-byte buffer.
				if (count++ % 1000 == 0)
				{
					// Gives the share of the whole file: 250000 of 1000000 bytes gives 25.0, which
					// the bar receives truncated to 25.
					double percent = 100.0D / totalDataDownload * downloadByte;
					progressbar.setValue((int)percent);

					Logger.logMessage("HttpUrlController => downloadFile => Downlad Status: " + String.format(Locale.ENGLISH, "%1.2f", percent) + "%");
				}
			}
			outputStream.close();
			inputStream.close();
			// An incomplete or damaged archive counts as a failed attempt, and the file stays in
			// place.
			if (!ZipFileUtility.isValidZipFile(localDownloadFilePath))
			{
				Logger.logMessage("HttpUrlController => downloadFile => Zip file is currupted (download failed)");
				return false;
			}
		}
		catch (Exception e)
		{
			Logger.logMessage("HttpUrlController => downloadFile => Exception at downloading a file", e);
			return false;
		}
		finally
		{
			// the streams are closed also when the connection dropped, before the next attempt
			try
			{
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			}
			catch (IOException e)
			{
				Logger.logMessage("HttpUrlController => downloadFile => Exception at closing the streams", e);
			}
		}
		Logger.logMessage("HttpUrlController => downloadFile => Finished");

		return true;
	}

	private static String convertAsciiToUtf8(String ascii)
	{
		String utf8;
		try
		{
			// The string is encoded with the platform default charset and those bytes are decoded
			// as UTF-8; on any exception the input is returned unchanged.
			utf8 = new String(ascii.getBytes(), "UTF-8");
		}
		catch (Exception e)
		{
			Logger.logMessage("HttpUrlController => convertingASCIItoUTF8 => Exception at converting ASCII to UTF-8, string: " + ascii, e);
			utf8 = ascii;
		}
		return utf8;
	}

	private static String getServerDate(String url)
			throws IOException
	{
		URL u = new URL(url);
		URLConnection urlConnection = u.openConnection();

		// getHeaderFields sends the request; the status line appears under a null key, which the
		// null check skips.
		Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
		for (Map.Entry<String, List<String>> entry : headerFields.entrySet())
		{
			String key = entry.getKey();
			if ((key != null) && (key.equalsIgnoreCase("date"))) {
				// The header name is matched case-insensitively, and only its first value is
				// returned.
				return entry.getValue().get(0);
			}
		}
		// Null means the response carried no Date header.
		return null;
	}
}
