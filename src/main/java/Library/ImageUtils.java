/*
 * Scales images to fit a box while keeping their aspect ratio and writes the result as a PNG or
 * JPG file. fitDimension computes the fitted size. saveScaledImage reads the source file, fits it
 * inside the bounds, centers it on a canvas of the requested dimension, optionally fills the
 * background and writes the file. The three wrappers only fix the image type and format.
 */
package Library;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Image utilities
 */
public final class ImageUtils {
    
    /**
     * @return fitted dimensions of the image in the boundary
     */
    public static Dimension fitDimension(Dimension imgDimension, Dimension boundary){
        // The smaller ratio keeps both sides inside the boundary, and a ratio above 1 enlarges the
        // image: 800x400 in 200x200 gives min(0.25, 0.5) = 0.25, hence 200x100. The int cast
        // truncates, so a side can fall one pixel short.
        double widthRatio = boundary.getWidth() / imgDimension.getWidth();
        double heightRatio = boundary.getHeight() / imgDimension.getHeight();
        double ratio = Math.min(widthRatio, heightRatio);
        
        Dimension newDim = new Dimension((int)(imgDimension.width * ratio), (int)(imgDimension.height * ratio));

        return newDim;
    }
    
    /**
     * saves a scaled version of an image in a png file, keeping aspect ratio
     */
    private static boolean saveScaledPng(String imgFilepath, String fileName, Dimension dimension, Color backgroundColor){
        // Canvas and bounds are the same here, so the image fills the canvas along at least one
        // axis, up to truncation; the WithBounds variant accepts smaller bounds to leave margins.
        return saveScaledImage(imgFilepath, fileName, dimension, dimension, backgroundColor, BufferedImage.TYPE_INT_ARGB, "png");
    }
    
    private static boolean saveScaledPngWithBounds(String imgFilepath, String fileName, Dimension dimension, Dimension bounds, Color backgroundColor){
        return saveScaledImage(imgFilepath, fileName, dimension, bounds, backgroundColor, BufferedImage.TYPE_INT_ARGB, "png");
    }
    
    /**
     * saves a scaled version of an image in a jpg file, keeping aspect ratio
     */
    private static boolean saveScaledJpg(String imgFilepath, String fileName, Dimension dimension, Color backgroundColor){
        // TYPE_INT_RGB has no alpha channel, so without a background color the uncovered margins
        // stay black.
        return saveScaledImage(imgFilepath, fileName, dimension, dimension, backgroundColor, BufferedImage.TYPE_INT_RGB, "jpg");
    }
    
    private static boolean saveScaledImage(String imgFilepath, String fileName, Dimension dimension, Dimension bounds, Color backgroundColor, int imgType, String format){
        
    	try {
    		//obtains images and their data
            BufferedImage image;
            
            InputStream stream = new FileInputStream(imgFilepath);
            try {
                image = ImageIO.read(stream);
            } finally {
                stream.close();
            }
            
            int width = image.getWidth();
            int height = image.getHeight();
            
            Dimension newDimension = ImageUtils.fitDimension(new Dimension(width, height), bounds);

            // Offsets are measured against the canvas, not the bounds, so bounds larger than the
            // canvas give negative offsets and the image is clipped.
            int startX = (dimension.width - newDimension.width) / 2;
            int startY = (dimension.height - newDimension.height) / 2;

            BufferedImage scaledImage = new BufferedImage(dimension.width, dimension.height, imgType);

            Graphics graphics = scaledImage.getGraphics();

            if(backgroundColor != null) {
                graphics.setColor(backgroundColor);
                graphics.fillRect(0, 0, dimension.width, dimension.height);
            }

            Image imgResized = image.getScaledInstance(newDimension.width, newDimension.height, Image.SCALE_SMOOTH);
            graphics.drawImage(imgResized, startX, startY, null);

            graphics.dispose();

            ImageIO.write(scaledImage, format, new File(fileName));
    	}
    	catch (Exception ex) {
    		// Any failure, including a missing or unreadable source, prints the stack trace and
    		// returns false.
    		ex.printStackTrace();
    		return false;
        }
    	
    	return true;
    }    
}
