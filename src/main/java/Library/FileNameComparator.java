package Library;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator
{
	private FileListActions host;
	private final String order;

	FileNameComparator(FileListActions parent, String order)
	{
		this.order = order;
	}

	@Override
	public final int compare(Object a, Object b)
	{
		String na = new File((String)a).getName().toLowerCase();
		String nb = new File((String)b).getName().toLowerCase();
		if (order.equals("ALPHABETICAL_ASCENDING")) {
			return na.compareTo(nb);
		}
		return nb.compareTo(na);
	}
}
