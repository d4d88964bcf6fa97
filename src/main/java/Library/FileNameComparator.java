/*
 * Orders path strings by their final name component alone, ignoring case and directory, in
 * ascending or descending order.
 */
package Library;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<String>
{
	private FileListActions host;
	private final String order;

	FileNameComparator(FileListActions parent, String order)
	{
		this.order = order;
	}

	@Override
	public final int compare(String a, String b)
	{
		String na = new File(a).getName().toLowerCase();
		String nb = new File(b).getName().toLowerCase();
		if (order.equals("ALPHABETICAL_ASCENDING")) {
			return na.compareTo(nb);
		}
		// Any order other than ALPHABETICAL_ASCENDING reverses the comparison, so "b.txt" sorts
		// before "a.txt".
		return nb.compareTo(na);
	}
}
