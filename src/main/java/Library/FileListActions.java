package Library;

import java.awt.Desktop;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * The FileListActions class is used to perform file list operations such as
 * opening, sorting, renaming and duplicating files.
 */
public final class FileListActions {

	/**
	 * The void method is used to do nothing.
	 */
	private static void noOpAction() {
	}
	
	/**
	 * The void method is used to do nothing.
	 */
	private static void noOpTask() {
	}

	/**
	 * The empty String method is used to do nothing.
	 */
	private static String emptyString() {
		return "";
	}

	/**
	 * Adds the mouse listener with the file actions to the itemList.
	 * 
	 * @param itemList
	 * @param itemUrlList
	 * @param mainJFrame
	 */
	private void addOpenListener(JFrame mainJFrame, JList itemList, ArrayList<String> itemUrlList) {
		// The listener gets this instance so its menu actions can call the methods below.
		itemList.addMouseListener(new ListPopupListener(this, itemList, itemUrlList, mainJFrame));
	}

	/**
	 * Opens the selected file or its folder.
	 * 
	 * @param contextString the context keyword 'FILE' or 'FOLDER' to differentiate
	 *        the operation
	 */
	void openFileOrFolder(JList itemList, ArrayList<String> itemUrlList, String contextString) {
		// Returns if no item is chosen
		if (itemList.getSelectedIndex() == -1) {
			return;
		}

		// itemUrlList must stay index-aligned with the entries of itemList.
		try {
			File item = new File(itemUrlList.get(itemList.getSelectedIndex()));
			// getParent returns null for a path without a parent, and new File(null) then throws a
			// NullPointerException that is not caught here.
			File containingFolder = new File(item.getParent());

			// Any keyword other than FILE or FOLDER does nothing. An IOException from the desktop
			// is only printed.
			if (contextString.equals("FILE")) {
				Desktop.getDesktop().open(item);

			}
			if (contextString.equals("FOLDER")) {
				Desktop.getDesktop().open(containingFolder);
			}

		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Shuffles or sorts the file list depending on the contextString.
	 * 
	 * @param contextString the context keyword 'SHUFFLE' or 'ALPHABETICAL' to
	 *        differentiate the operation
	 */
	void sortOrShuffle(JList itemList, ArrayList<String> itemUrlList, String contextString) {
		// Returns if no item is chosen
		if (itemList.getSelectedIndex() == -1) {
			return;
		}

		// Saves the selected profile name to match the correct index value later
		String selectedItem = new File(itemUrlList.get(itemList.getSelectedIndex())).getName();

		// The shuffle implementation with 250 iterations
		if (contextString.equals("SHUFFLE")) {
			for (int i = 0; i < 250; i++) {
				Collections.shuffle(itemUrlList);
			}
		}

		// The alphabetical sorting implementation
		if (contextString.contains("ALPHABETICAL")) {
			// The whole keyword is passed on, so the comparator can read which alphabetical order
			// is wanted.
			Collections.sort(itemUrlList, new FileNameComparator(this, contextString));
		}

		// setListData replaces the model, which clears the selection, so the selection is restored
		// afterwards by name.
		itemList.setListData(itemUrlList.toArray());
		selectItemByName(itemList, itemUrlList, selectedItem);
	}

	/**
	 * Duplicates the selected file and inserts a copy with " - copy" in the name.
	 */
	void duplicateItem(JList itemList, ArrayList<String> profileItemUrlList) {
		// Returns if no item is chosen
		if (itemList.getSelectedIndex() == -1) {
			return;
		}

		int selectedIndex = itemList.getSelectedIndex();
		String profileName = profileItemUrlList.get(selectedIndex);

		String pattern = " - copy.";
		String replacement = ".";
		// The last dot of the whole path is used. "/p/a.txt" becomes "/p/a - copy.txt" and "/p/a"
		// becomes "/p/a - copy". "/p.d/a" becomes "/p - copy.d/a".
		int dotIndex = profileName.lastIndexOf(replacement);

		String duplicatedName = dotIndex == -1 ? profileName + " - copy":
				profileName.substring(0, dotIndex) + pattern
						+ profileName.substring(dotIndex + replacement.length());

		// Copies the selected file
		OperatingSystemHelper.copyFile(profileName, duplicatedName);

		String profileSource = "";
		String profileSourceCopy = "";

		if (new File(profileSource).exists()) {
			OperatingSystemHelper.copyFile(profileSource, profileSourceCopy);
		}

		// The duplicated name is added to the itemUrlList
		profileItemUrlList.add(selectedIndex + 1, duplicatedName);

		itemList.setListData(profileItemUrlList.toArray());
		itemList.setSelectedIndex(selectedIndex);
	}

	/**
	 * Removes the selected item from the list and adjusts the selection; the
	 * file itself is not deleted.
	 */
	void removeItem(JList itemList, ArrayList<String> itemUrlList) {
		// Returns if no item is chosen
		if (itemList.getSelectedIndex() == -1) {
			return;
		}

		// The index will be reduced by one if the last element was removed
		int selectedIndex = itemList.getSelectedIndex();

		// The itemUrlList without the selected item
		itemUrlList.remove(selectedIndex);
		itemList.setListData(itemUrlList.toArray());

		// Removing the last entry selects the one before it. When the list becomes empty, index -1
		// leaves nothing selected.
		if (selectedIndex < itemUrlList.size()) {
			itemList.setSelectedIndex(selectedIndex);
		} else {
			itemList.setSelectedIndex(selectedIndex - 1);
		}
	}

	/**
	 * Renames the selected file.
	 */
	void renameItem(JFrame mainJFrame, JList itemList, ArrayList<String> itemUrlList) {
		// Returns if no item is chosen
		if (itemList.getSelectedIndex() == -1) {
			return;
		}

		int selectedIndex = itemList.getSelectedIndex();
		File oldProfileName = new File(itemUrlList.get(selectedIndex));
		String profileNameWithFileEnding = oldProfileName.getName();

		String profilePath = oldProfileName.getParent();

		int fileEndingStartingIndex = profileNameWithFileEnding.lastIndexOf(".");
		// The ending keeps its dot and is lowercased. It is empty when the name has no dot.
		String fileEnding = fileEndingStartingIndex == -1 ? ""
				: profileNameWithFileEnding.substring(fileEndingStartingIndex).toLowerCase();

		// Scales the info and the warning icon to 60x60 pixels.
		ImageIcon editInfoIcon = new ImageIcon(new ImageIcon("./resources/icons/InfoIcon.png").getImage()
				.getScaledInstance(60, 60, Image.SCALE_SMOOTH));
		ImageIcon editWarningIcon = new ImageIcon(new ImageIcon("./resources/icons/WarningIcon.png").getImage()
				.getScaledInstance(60, 60, Image.SCALE_SMOOTH));

		String inputFileName = (String) JOptionPane.showInputDialog(mainJFrame, "Please input the new name:",
				"Input Name", JOptionPane.INFORMATION_MESSAGE, editInfoIcon, null, profileNameWithFileEnding);

		// Returns if no name was given
		if (inputFileName == null || inputFileName.equals("")) {
			return;
		}

		// This is true if the ending of the inputProfileName is not the same as the
		// fileEnding AND there is a custom fileEnding written or other points.
		if (!inputFileName.toLowerCase().endsWith(fileEnding)) {
			if (inputFileName.contains(".")) {
				JOptionPane.showMessageDialog(mainJFrame,
						"The provided name does has no valid file extension.\n"
								+ "Please enter a valid name (Example: design" + fileEnding + ")",
						"WARNING: Invalid Name", JOptionPane.QUESTION_MESSAGE, editWarningIcon);

				return;
			}
		}

		// The filename ending will be added if it is missing.
		if (!inputFileName.toLowerCase().endsWith(fileEnding)) {
			inputFileName = inputFileName + fileEnding;
		}

		File newProfileName = new File(profilePath + "/" + inputFileName);

		// The profile name will be changed in the case that the new name does not
		// already exists
		if (!oldProfileName.getAbsolutePath().equalsIgnoreCase(newProfileName.getAbsolutePath())
				&& newProfileName.exists()) {
			JOptionPane.showMessageDialog(mainJFrame,
					"The provided name already exists.\nPlease enter a unique profile name.",
					"WARNING: Invalid Name", JOptionPane.QUESTION_MESSAGE, editWarningIcon);

			return;
		}

		// renameTo reports failure only through its return value, for example while the file is
		// open elsewhere.
		if (!oldProfileName.renameTo(newProfileName)) {
			JOptionPane.showMessageDialog(mainJFrame, "The file could not be renamed.\nPlease close it and try again.",
					"WARNING: Rename Failed", JOptionPane.QUESTION_MESSAGE, editWarningIcon);

			return;
		}

		File oldSelectionSource = new File("");
		oldSelectionSource.renameTo(new File(""));

		// The new name is applied to the itemUrlList
		itemUrlList.set(selectedIndex, newProfileName.getAbsolutePath());
		itemList.setListData(itemUrlList.toArray());

		selectItemByName(itemList, itemUrlList, newProfileName.getName());
	}

	/**
	 * Selects the file list item with the given name in the itemList and returns
	 * the new list item index.
	 */
	static int selectItemByName(JList itemList, ArrayList<String> itemUrlList, String comparedName) {
		// Selects the first path in the list that ends with the compared name
		for (int listItem = 0; listItem < itemUrlList.size(); listItem++) {
			// The first path ending with the name wins, ignoring case. So "a.txt" also matches
			// "/x/ba.txt" if that comes first.
			if (itemUrlList.get(listItem).toLowerCase().endsWith(comparedName.toLowerCase())) {
				itemList.setSelectedIndex(listItem);

				return listItem;
			}
		}

		return -1;
	}
}
