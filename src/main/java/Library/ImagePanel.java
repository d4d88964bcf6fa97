package Library;

import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class ImagePanel extends JPanel {
	private Image image;
	
	public ImagePanel() {}
	
	private ImagePanel(String url) {
		this(new ImageIcon(url).getImage());
    }

    private ImagePanel(Image image) {
            this.image = image;
    }

    @Override
    public final void paintComponent(Graphics g) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), null);    
    }
    
    private void loadRandomImage(String folder) {
    	// Instantiating a new file object
        File filesInFolder = new File(folder);
        // Getting all files of the folder
        File[] files = filesInFolder.listFiles();
        // The path of the selected file
        String fileUrl;

        // Randomly select one of the files
        int selectedFile = (int) (Math.random() * files.length);
        fileUrl = files[selectedFile].getAbsolutePath();

        image = new ImageIcon(fileUrl).getImage();
        repaint();
    }
}
