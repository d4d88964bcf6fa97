/*
 * Turns a flat JSON object into a sorted map of string keys to string values by plain text
 * splitting.
 */
package Library;

import java.util.TreeMap;

public final class SimpleJsonParser
{
	public static TreeMap parseSimpleJson(String json)
	{
		TreeMap data = new TreeMap();
		String[] arrayOfString;
		int j = (arrayOfString = json.split(",")).length;
		for (int i = 0; i < j; i++)
		{
			String pair;
			pair = (pair = arrayOfString[i]).replace("{", "");
			pair = pair.replace("}", "");

			// Each piece needs a quoted key followed by a colon, e.g. "a": 1 gives key a, value 1;
			// repeated keys overwrite earlier ones.
			data.put(pair.split("\":")[0].replace("\"", "").trim(), pair.split("\":")[1].replace("\"", "").trim());
		}
		return data;
	}
}
