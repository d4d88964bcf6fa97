package Library;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Static helpers that show Swing or native file dialogs and return the chosen files.
 */
public final class FileChooserHelper {  
    
  /**
   * Shows a dialog window so that the user can chose where
   * to save the file
   * @param frame The parent frame
   * @param titleText The title for the file chooser dialog
   * @return The selected file
   */
	private static File chooseSaveFile(JFrame frame, String titleText, String defaultFileName, String fileType) {
    
    // set translation for each button in the JFileChooser Dialog box
    UIManager.put("FileChooser.readOnly", Boolean.TRUE);
    // UIManager defaults are global, so every flag set here must be reset on every exit path
    // below.
    UIManager.put("FileChooser.fileNameHeaderText", "Name");
    UIManager.put("FileChooser.fileSizeHeaderText", "Size");
    UIManager.put("FileChooser.fileTypeHeaderText", "Type");
    UIManager.put("FileChooser.fileDateHeaderText", "Date");
    UIManager.put("FileChooser.refreshActionLabelText", "Refresh");
        
  	JFileChooser fileChooser = new JFileChooser();  	
		try {
      fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      fileChooser.setPreferredSize(new Dimension(650, 500));
      fileChooser.setMultiSelectionEnabled(true);
      // For fileType "pdf" the filter reads "PDF files (*.pdf)" and matches only that extension.
      FileNameExtensionFilter filter = new FileNameExtensionFilter(fileType.toUpperCase() + " files (*." + fileType + ")", fileType);
      fileChooser.setFileFilter(filter);
      if (OperatingSystemHelper.isWindows()) {
        // On Windows the default is built from the user name under C:/Users; other systems use the
        // user.home property.
        fileChooser.setSelectedFile(new File("C:/Users/" + System.getProperty("user.name") + "/Documents/"+defaultFileName));
      } else {
        fileChooser.setSelectedFile(new File(System.getProperty("user.home") + "/Documents/"+defaultFileName));
      }
      fileChooser.setDialogTitle(titleText); // fileChooser is JFileChooser() object                  
      if (fileChooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
        // The early return skips the reset further down, so it has to be done here as well.
        UIManager.put("FileChooser.readOnly", Boolean.FALSE);
        return null;
      }
		} catch (Exception e) {
      Logger.logMessage("HelperJavaUI_JFileChooser => showSaveDialog => Exception: while file explorer was used for saving file");
		}
    // Also reached after a logged exception; the preselected default file is then returned.
    UIManager.put("FileChooser.readOnly", Boolean.FALSE);
    return fileChooser.getSelectedFile();    
	}
  
  /**
   * Shows a dialog window so that the user can select one or more files or directories.
   * @param frame The parent frame
   * @param title The title for the file chooser dialog
   * @param multiple Set true if multiple elements can be selected
   * @return A list with the selected files or directories
   */
  private static List chooseDirectories(JFrame frame, String title, boolean multiple) {
    return openFileChooser(frame, title, JFileChooser.FILES_AND_DIRECTORIES, multiple);
  }
  
  /**
   * Shows a dialog window so that the user can select one or more files.
   * @param frame The parent frame
   * @param title The title for the file chooser dialog
   * @param multiple Set true if multiple files can be selected
   * @return A list with the selected files
   */
  private static List chooseFiles(JFrame frame, String title, boolean multiple) {
    return openFileChooser(frame, title, JFileChooser.FILES_ONLY, multiple);
  }
  
  /**
   * Opens the JFileChooser dialog
   * @param frame The parent frame
   * @param title The dialog window title
   * @param type A JFileChooser file selection mode
   * @param multiple Set true if multiple elements can be selected
   * @return A list with the selected files or directories, null if the dialog was cancelled
   */
  private static List openFileChooser(JFrame frame, String title, int type, boolean multiple) {
	  // MacOs Catalina and newer use a native FileDialog
	  List selectedFiles;
	  // On macOS with this version check the native FileDialog is used, and neither the title nor
	  // the selection mode is passed to it.
	  if (OperatingSystemHelper.isMac() && OperatingSystemHelper.isMacOsVersion15OrNewer()) {
		  selectedFiles = showMacFileDialog(frame, multiple);
	  } else {
	    // set translation for each button in the JFileChooser Dialog box
	    UIManager.put("FileChooser.readOnly", Boolean.TRUE);
	    UIManager.put("FileChooser.fileNameHeaderText", "Name");
	    UIManager.put("FileChooser.fileSizeHeaderText", "Size");
	    UIManager.put("FileChooser.fileTypeHeaderText", "Type");
	    UIManager.put("FileChooser.fileDateHeaderText", "Date");
	    UIManager.put("FileChooser.refreshActionLabelText", "Refresh");
      
	    JFileChooser fileChooser = new JFileChooser();
	    try {
		      fileChooser.setFileSelectionMode(type);
		      fileChooser.setPreferredSize(new Dimension(650, 500));
		      fileChooser.setMultiSelectionEnabled(multiple);
		      // Starts at the last path stored under the "LastPathFileChooser" config option.
		      fileChooser.setSelectedFile(new File(ConfigController.getConfigOption("LastPathFileChooser")));
		      fileChooser.setDialogTitle(title); // fileChooser is JFileChooser() object                  
		      if (fileChooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
		        // The early return skips the reset below, so it must happen here too.
		        UIManager.put("FileChooser.readOnly", Boolean.FALSE);
		        return null;
		      }
	    } catch (Exception e) {
	    	Logger.logMessage("FlyingUpload => showFileChooser => Exception: while file explorer was used for selecting a file");
	    }
	    UIManager.put("FileChooser.readOnly", Boolean.FALSE);
	    if (multiple) {
	      // Arrays.asList gives a fixed-size list; in single mode it always has exactly one
	      // element.
	      selectedFiles = Arrays.asList(fileChooser.getSelectedFiles());
	    } else {
	      selectedFiles = Arrays.asList(fileChooser.getSelectedFile());
	    }
	  }
	  return selectedFiles;
  }
  
  /**
   * Returns null only when a single-file selection is cancelled; in multiple mode a cancel gives
   * an empty list.
   */
  private static List showMacFileDialog(JFrame parent, boolean multipleMode) {
	  Logger.logMessage("FlyingUpload => showFileChooser_macOsCatalina => Different fileChooser for MacOs Catalina an higher");
	  List selectedFiles;
      FileDialog chooser = new FileDialog(parent);
      chooser.setDirectory(ConfigController.getConfigOption("LastPathFileChooser"));
      chooser.setLocation(650, 500);
      chooser.setMultipleMode(multipleMode);
      // The dialog is modal, so this call blocks until the user closes it.
      chooser.setVisible(true);
      if (multipleMode) {
    	  File[] filesArray = chooser.getFiles();
    	  selectedFiles = Arrays.asList(filesArray);
      } else {
    	  // no file is returned when the dialog was cancelled
    	  if (chooser.getFile() == null) {
    		  return null;
    	  }
    	  // getFile holds only the name, so the directory has to be joined back on.
    	  File selectedFile = new File(chooser.getDirectory(), chooser.getFile());
    	  selectedFiles = Arrays.asList(selectedFile);
      }     
	  return selectedFiles;
  }
  
}
