package Library;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * This class creates a JPanel with a translucent background image.
 * A JList can be added to the panel directly by using the constructor,
 * then the JScrollPane with the list is added in front of the background image.
 */
public final class ListBackgroundPanel extends JPanel {
	private Image image;
	private Color backgroundColor;
	private int squareImageDimensionInPx = 0;

	/**
	 * This constructor creates a JList Panel in a JScrollPane. Also the icon is
	 * added to the panel. First the image from the url is created and set,
	 * afterwards a new JScrollPane with the item is created and the JList will
	 * be added.
	 * 
	 * @param imageUrl the image url string on the harddrive.
	 * @param itemList the JList with the added items.
	 * @param squareImageDimensionInPx the width and height of the drawn image in pixels.
	 */
	private ListBackgroundPanel(String imageUrl, JList itemList, int squareImageDimensionInPx) {
		this(new ImageIcon(imageUrl).getImage());

		this.squareImageDimensionInPx = squareImageDimensionInPx;
		itemList.setOpaque(false);
		itemList.setBackground(new Color(0, 0, 0, 0));
		JScrollPane listScrollPane = new JScrollPane(itemList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		listScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(16,0));
		listScrollPane.setOpaque(false);
		listScrollPane.getViewport().setOpaque(false);
		listScrollPane.setBackground(new Color(0, 0, 0, 0));
		setLayout(new BorderLayout());
		add(listScrollPane);
	}

	private ListBackgroundPanel(Image image) {
		this.backgroundColor = new Color(0);
		
		this.image = image;
	}

	/**
	 * Repaints the panel; the given color is not applied.
	 * 
	 * @param overlayColor
	 */
	private void setOverlayColor(Color overlayColor) {
		repaint();
	}

	/**
	 * Draws the image as an overlay.
	 * 
	 * @param g
	 */
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		setBackground(new JTextField().getBackground());
		
		/*
		 * The image is drawn with an opacity of 20%, centered in the area left
		 * of the scrollbar. Afterwards the full opacity is restored.
		 */
		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));

		int positionLeftInPx;
		int scrollbarWitdhInPx = 20;
		positionLeftInPx = (getWidth() - squareImageDimensionInPx - scrollbarWitdhInPx) / 2;
		int positionTopInPx = (getHeight() - squareImageDimensionInPx) / 2;
		
		g.drawImage(image, positionLeftInPx, positionTopInPx, squareImageDimensionInPx, squareImageDimensionInPx, null);
		
		graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
	}
}
