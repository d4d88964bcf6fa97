package Library;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

/** Listens for drops onto a DropList */
final class ListDropListener implements DropTargetListener {
  private DropListBase owner;

  /** Creates a drop target listener that interacts with a DropList */
  ListDropListener (DropListBase list) {
    owner = list;
  }

  @Override
  public final void dragEnter(DropTargetDragEvent dtde) {
  }

  @Override
  public final void dragExit(DropTargetEvent dte) {
  }

  @Override
  public final void dragOver(DropTargetDragEvent dtde) {
  }

  // Ignore user modifying drop action
  @Override
  public final void dropActionChanged(DropTargetDragEvent dtde) {
  }

  @Override
  public final void drop(DropTargetDropEvent dtde) {
    try {
      Transferable tr = dtde.getTransferable();
      DataFlavor[] flavors = tr.getTransferDataFlavors();
      for (int i = 0; i < flavors.length; i++) {
        if (flavors[i].isFlavorJavaFileListType()) {
 	  // process files
          dtde.acceptDrop(dtde.getDropAction());
          List list = (List) tr.getTransferData(flavors[i]);
          for (Object file : list) {
            // dropped files are not handled here
          }
          dtde.dropComplete(true);
          return;
        }
      }
    } catch (Throwable t) {
      Logger.logMessage("HelperJavaUI_DragAndDrop => addDragAndDrop => Exception, " + t.toString());
    }
    // Reject the drop when no file list was accepted
    dtde.rejectDrop();
  }

}
