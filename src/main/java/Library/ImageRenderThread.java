/*
 * Background thread that loads an image file and scales it to fit a fixed box without distortion.
 * It centers the result on a transparent canvas of the box size and stamps the original pixel size
 * in the lower-left corner. The finished canvas is set as the label's icon through
 * SwingUtilities.invokeLater, so the label is touched only on the event dispatch thread while
 * reading and drawing run here. Errors are logged and leave the label unchanged.
 */
package Library;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

final class ImageRenderThread extends Thread{
    
    private final String imagePath;
    private final int width;
    private final int height;
    private final JLabel label;
    
    
    ImageRenderThread(String imagePath, int width, int height, JLabel label){
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.label = label;
    }
    
    @Override
    public final void run(){
        //loads the image and renders it on the label
        try{            
            InputStream stream = new FileInputStream(imagePath);
            
            // ImageIO.read yields null for a format it cannot read; the exception that then comes
            // from getWidth lands in the catch below, which closes the stream.
            try{
                //reads image
                BufferedImage image = ImageIO.read(stream);

                // Example: an 800x400 image in a 200x200 box scales by min(0.25, 0.5) = 0.25 to
                // 200x100 and is drawn at offset (0, 50).
                Dimension fittedDim = ImageUtils.fitDimension(
                    new Dimension(image.getWidth(), image.getHeight()), 
                    new Dimension(width, height)
                );
                
                //recreates image to comply with dimension sizes respecting aspect ratio
                BufferedImage temp = new BufferedImage(
                        width, 
                        height, 
                        BufferedImage.TYPE_INT_ARGB
                );
                Graphics2D graphics = temp.createGraphics();

                graphics.drawImage(image, 
                    (width - fittedDim.width) / 2, 
                    (height - fittedDim.height) / 2, 
                    fittedDim.width, 
                    fittedDim.height, 
                    null
                ); 
                
                // These hints are set after the image is drawn, so they only smooth the size badge
                // text.
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                
                //renders image size on label

                Font font = new Font("Arial", Font.PLAIN, 16);

                graphics.setFont(font);

                String text = image.getWidth() + "x" + image.getHeight();
                int textWidth = graphics.getFontMetrics().stringWidth(text) + 10;

                graphics.setColor(Color.GRAY);
                // The grey box spans from height-26 to height-6, and the baseline at height-10
                // keeps the 16-point text inside it; the 10 extra pixels of width give 5 pixels of
                // padding on each side.
                graphics.fillRect(0, height - 26, textWidth, 20);

                graphics.setColor(Color.WHITE);
                graphics.drawString(text, 5, height - 10);

                graphics.dispose(); 

                SwingUtilities.invokeLater(() -> label.setIcon(new ImageIcon(temp)));
            }catch(Exception e){
                Logger.logMessage("HelperJavaUI_BasicFunctions => renderImageInJLabel => Rendering Image => Exception at rendering image", e);
                stream.close();

                return;
            }

            stream.close();
        }catch(Exception e){
            Logger.logMessage("HelperJavaUI_BasicFunctions => renderImageInJLabel => Reading Image => Exception at reading image", e);
            
            return;
        }
    }
    
}
