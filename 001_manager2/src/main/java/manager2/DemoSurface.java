/*
 * Paints a panel in two cached layers. The low layer holds a background of the selected style plus
 * the protocol layout's static drawing. The high layer is the layout's changing drawing over a
 * copy of the low layer. createGraphics2D rebuilds the low layer only when the style or size
 * changes or Layout_Low is 1, and redraws the high layer only when Layout_High is 1; otherwise it
 * blits the last composed image. Caches, flags and the two MP layouts are static and shared by all
 * surfaces, while start() runs a thread that requests a repaint every 500 ms.
 */
package manager2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;

import unnamed.ClickTimer;
import unnamed.ManagerHelper;

public abstract class DemoSurface extends JPanel implements Runnable {

	/**
	 * Applied to the panel's Graphics only when the low layer is rebuilt, so setRendering takes
	 * effect on the next rebuild.
	 */
	public Object Rendering = RenderingHints.VALUE_RENDER_SPEED;
	/**
	 * Paint for everything below the 22-pixel header strip; texture2 fills the strip.
	 */
	static public Paint texture;
	static public Paint texture2;

	public Thread thread;
	public String name;

	/**
	 * Style the cached low layer was built for; -1 makes the first paint rebuild for any
	 * non-negative graphStyle.
	 */
	static int old_BottomImage = -1;
	static Image tmpImg1;   // Background with low layer
	static Image tmpImg2;   // Second Buffer
	static Image tmpImg3;
	static Graphics2D tmpImgG;
	/**
	 * Size of the cached low layer, compared with the panel size to detect a resize.
	 */
	static int old_width;
	static int old_height;

	static long old_ddd = System.currentTimeMillis();


	// # # # # # # LAYOUT # # # # # #

	public static int Layout_Low = 0;
	/**
	 * Callers set Layout_Low to 1 for a full rebuild on the next paint, or Layout_High to 1 to
	 * redraw only the high layer; createGraphics2D clears both, and any low rebuild also forces a
	 * high redraw.
	 */
	public static int Layout_High = 0;

	static int old_Layout = -1;
	public static int DrawingReset = 0;

	static long old_time = 0;

	// # # # # # # GLOBAL VARIABLES # # # # # #

	private static Layout8 defaultLayout = new Layout8(); // Default Layout

	/**
	 * Created on first paint and then kept, so mouse events reach the instances that painted;
	 * before that they are dropped.
	 */
	private static LayoutMPModule mpModuleLayout;
	private static LayoutMPSystem mpSystemLayout;

	public DemoSurface() {
		// Painting builds its own offscreen images, so Swing's double buffer is switched off.
		setDoubleBuffered(false);
		name = getClass().getName();
		// Keeps the text after the first dot at or after index 7: for manager2.DemoX the dot is at
		// index 8, giving DemoX; with no such dot indexOf gives -1 and the full name stays.
		name = name.substring(name.indexOf(".",7)+1);

		addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent me) {
				ClickTimer.lastClickTime = System.currentTimeMillis();	
			}

			public final void mousePressed(MouseEvent me) {				
				int xx = me.getPoint().x;
				int yy = me.getPoint().y;

				// Only protocol 11 routes mouse input: page index 1 sends it to the module layout,
				// any other value to the system layout, matching what createGraphics2D draws.
				if (Manager2.protocolCode == 11){
					if (LayoutMPSystem.Layout_Page_Index == 1) {
						if (mpModuleLayout != null) mpModuleLayout.mousePressed(xx, yy);
					} else {
						if (mpSystemLayout != null) mpSystemLayout.mousePressed(xx, yy);
					}
				}				
			}

			public final void mouseReleased(MouseEvent me) {				
				int xx = me.getPoint().x;
				int yy = me.getPoint().y;

				if (Manager2.protocolCode == 11){
					if (LayoutMPSystem.Layout_Page_Index == 1) {
						if (mpModuleLayout != null) mpModuleLayout.mouseReleased(xx, yy);
					} else {
						if (mpSystemLayout != null) mpSystemLayout.mouseReleased(xx, yy);
					}
				}				
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public final void mouseMoved(MouseEvent e){	
				int xx = e.getPoint().x;
				int yy = e.getPoint().y;

				if (Manager2.protocolCode == 11){
					if (LayoutMPSystem.Layout_Page_Index == 1) {
						if (mpModuleLayout != null) mpModuleLayout.mouseMoved(xx, yy);
					} else {
						if (mpSystemLayout != null) mpSystemLayout.mouseMoved(xx, yy);
					}
				}
			}
		});
	}

	public void setRendering(boolean rd) {
		Rendering = rd? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_SPEED;
	}

	public Graphics2D createGraphics2D(int width, int height,Graphics g) {			
		Graphics2D g2 = (Graphics2D)g;
		// Example: a resize from 640x480 to 800x600 fails the width test and rebuilds; an
		// unchanged size and style with Layout_Low 0 skips straight to the high layer.
		if (old_BottomImage != Manager2.graphStyle || old_width != width || old_height != height || Layout_Low == 1) {
			g2.setBackground(getBackground());
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,Rendering);
			// Recorded before createBottomImage runs, so if its default case resets graphStyle to
			// 0, the next paint sees a mismatch and rebuilds with style 0.
			old_BottomImage = Manager2.graphStyle;			
			texture = createBottomImage(width, height);
			// The 20 is ignored by createBottomImage2, which returns a 5x5 tile that fills the
			// 22-pixel strip.
			texture2 = createBottomImage2(width, 20);			
			// The background goes straight to screen first, then again into tmpImg1, which is the
			// copy later paints reuse.
			g2.setComposite(AlphaComposite.SrcOver);		
			g2.setPaint(texture2);
			g2.fillRect(0,0, width, 22);
			g2.setPaint(texture);
			g2.fillRect(0,22, width, height - 22);			
			tmpImg1 = createImage(width, height);			
			tmpImgG=(Graphics2D)tmpImg1.getGraphics();

			tmpImgG.setComposite(AlphaComposite.SrcOver);		
			tmpImgG.setPaint(texture2);
			tmpImgG.fillRect(0,0, width, 22);
			tmpImgG.setPaint(texture);
			tmpImgG.fillRect(0,22, width, height - 22);

			// Layout6, LayoutInverter and LayoutATS are created anew on each draw; the MP layouts
			// and Layout8 are reused. Each draw returns the Graphics used by the steps after it.
			if (Manager2.protocolCode == 14) {
				Layout6 ss6 = new Layout6();
				tmpImgG = ss6.Layout_Low_Draw(width, height, tmpImgG);
			} else if (Manager2.protocolCode == 25) {
				LayoutInverter si = new LayoutInverter();
				tmpImgG = si.Layout_Low_Draw(width, height, tmpImgG);	

			} else if (Manager2.protocolCode == 21) {
				LayoutATS ats = new LayoutATS();
				tmpImgG = ats.Layout_Low_Draw(width, height, tmpImgG);
			} else if (Manager2.protocolCode == 11) {
				if (LayoutMPSystem.Layout_Page_Index == 1) {
					if (mpModuleLayout==null) {
						mpModuleLayout = new LayoutMPModule();
					}
					tmpImgG = mpModuleLayout.Layout_Low_Draw(width, height, tmpImgG);
				} else {
					if (mpSystemLayout==null) {
						mpSystemLayout = new LayoutMPSystem();
					}
					tmpImgG = mpSystemLayout.Layout_Low_Draw(width, height, tmpImgG);
				}
			} else {
				tmpImgG = defaultLayout.Layout_Low_Draw(width, height, tmpImgG);
			}

			g2.drawImage(tmpImg1, 0, 0, this);			
			// The composed image's own size becomes the cache size compared on the next paint.
			old_width = tmpImg1.getWidth(this); 
			old_height = tmpImg1.getHeight(this);
			Layout_Low = 0;
			// A new low layer makes tmpImg2 stale, so the high layer is redrawn in this same call.
			Layout_High = 1;
		}

		// tmpImg2 starts as a copy of tmpImg1, so the low layer must be current first, which the
		// block above ensures.
		if (Layout_High == 1) {
			// Draw the high layer over a copy of the low layer
			tmpImg2 = createImage(width, height);			
			tmpImgG=(Graphics2D)tmpImg2.getGraphics();
			tmpImgG.setComposite(AlphaComposite.SrcOver);
			tmpImgG.drawImage(tmpImg1, 0, 0, this);

			if (Manager2.protocolCode == 14) {
				Layout6 ss6 = new Layout6();
				tmpImgG = ss6.Layout_High_Draw(width, height, tmpImgG);
			} else if (Manager2.protocolCode == 25) {
				LayoutInverter si = new LayoutInverter();
				tmpImgG = si.Layout_High_Draw(width, height, tmpImgG);	

			} else if (Manager2.protocolCode == 21) {
				LayoutATS ats = new LayoutATS();
				tmpImgG = ats.Layout_High_Draw(width, height, tmpImgG);
			} else if (Manager2.protocolCode == 11) {
				if (LayoutMPSystem.Layout_Page_Index == 1) {
					if (mpModuleLayout==null) {
						mpModuleLayout = new LayoutMPModule();
					}
					tmpImgG = mpModuleLayout.Layout_High_Draw(width, height, tmpImgG);
				} else {
					if (mpSystemLayout==null) {
						mpSystemLayout = new LayoutMPSystem();
					}
					tmpImgG = mpSystemLayout.Layout_High_Draw(width, height, tmpImgG);
				}
			} else {
				tmpImgG = defaultLayout.Layout_High_Draw(width, height, tmpImgG);
			}


			g2.drawImage(tmpImg2, 0, 0, this);
			Layout_High = 0;
		} else {
			g2.setComposite(AlphaComposite.SrcOver);		

			g2.drawImage(tmpImg2, 0, 0, this);
		}
		return g2;
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// createGraphics2D returns the Graphics it was given, so this disposes the Graphics handed
		// to paint.
		Graphics2D d1 = createGraphics2D(d.width, d.height, g);
		d1.dispose();
	}

	public void start() {
		// A second start while a thread is set does nothing; stop clears the field so a later
		// start makes a new thread.
		if (thread != null) return;
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setName(name+"Demo");
		thread.start();
	}

	public synchronized void stop() {
		// The interrupt cuts run's sleep short, and clearing thread makes its loop test fail, so
		// it ends.
		if (thread != null) thread.interrupt();
		thread = null;
		notifyAll();
	}


	public void run() {
		Thread me = Thread.currentThread();

		// Waits until the panel is showing and has a width, or until stop() clears thread.
		while (thread == me && (!isShowing() || getSize().width == 0))
			try{Thread.sleep(200);}catch(InterruptedException e){}

			// Each pass only requests a repaint; Swing calls paint later on its event thread,
			// about twice a second.
			while (thread == me){
				repaint();
				try{
					Thread.sleep(500);
				}catch (InterruptedException e) { }
			}
			if (thread == me) thread = null;

	}

	// Builds the background paint for the selected bottom image type
	public Paint createBottomImage(int width, int height) {
		// Each case reads its settings from ManagerHelper for the current upsModel; the default
		// case leaves texture null.
		Paint texture = null;
		int ColorR;
		int ColorG;
		int ColorB;
		BufferedImage bimg;
		Graphics2D g2;
		Rectangle r;
		switch (Manager2.graphStyle) {
		case 0:
			Image  bckImage;
			// The folder is setting 124 plus images; the listed models get a backslash separator,
			// all others a slash.
			String pathString = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 124, -1, 0)+"images";
			switch (Manager2.upsModel){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 10:
			case 11:
			case 12:
			case 23:
			case 29:
				pathString += "\\";
				break;
			default:
				pathString += "/";
			break;
			}
			pathString += "winpower2k.jpg";
			File bckFile = new File(pathString);					
			if (bckFile.exists()) {	
				Toolkit tk = Toolkit.getDefaultToolkit();							
				bckImage = tk.getImage(pathString);							
			} else {
				bckImage = null;
			}
			if (bckImage != null) {
				MediaTracker tracker = null;
				try{
					tracker = new MediaTracker(this);
					tracker.addImage(bckImage,0);
					// waitForID blocks until the image loads or fails; if loading fails, the size
					// checks below fall back to the 5x5 tile.
					tracker.waitForID(0);
				} catch(Exception exception)
				{ }
				int savewidth = 666;
				int saveheight = 387;
				int width2 = bckImage.getWidth(this);
				int height2 = bckImage.getHeight(this);
				// Images larger than 666x387 in both dimensions are scaled to exactly that size as
				// the tile; otherwise the image is tiled at its own size. An image that did not
				// load gets a 5x5 tile in the panel background colour.
				if (width2 <= 0 || height2 <= 0) {
					bimg = new BufferedImage(5,5, BufferedImage.TYPE_INT_RGB);
					g2 = bimg.createGraphics();
					g2.setColor(getBackground());
					g2.fillRect(0,0,5,5);
					r = new Rectangle(0,0,5,5);
					texture = new TexturePaint(bimg, r);
				} else if (width2 > savewidth && height2 > saveheight) {
					bimg = new BufferedImage(savewidth, saveheight, BufferedImage.TYPE_INT_RGB);
					g2 = bimg.createGraphics();
					g2.drawImage(bckImage, 0,0, savewidth, saveheight, this);
					r = new Rectangle(0,0,savewidth, saveheight);
					texture = new TexturePaint(bimg, r);      	
				}
				else {						
					bimg = new BufferedImage(width2, height2, BufferedImage.TYPE_INT_RGB);
					g2 = bimg.createGraphics();
					g2.drawImage(bckImage, 0,0, this);							 
					r = new Rectangle(0,0,width2, height2);
					texture = new TexturePaint(bimg, r);      	
				}
			} else {
				bimg = new BufferedImage(5,5, BufferedImage.TYPE_INT_RGB);
				g2 = bimg.createGraphics();
				g2.setColor(getBackground());
				g2.fillRect(0,0,5,5);
				r = new Rectangle(0,0,5,5);
				texture = new TexturePaint(bimg, r);
			}							 
			break;

		case 1:
			// Plain Color
			bimg = new BufferedImage(5,5, BufferedImage.TYPE_INT_RGB);
			g2 = bimg.createGraphics();

			// Settings 417-419 give red, green and blue; Color rejects values outside 0-255. The
			// text and dot styles reuse them as an optional background.
			ColorR = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 417, -1,0);
			ColorG = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 418, -1,0);
			ColorB = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 419, -1,0);

			g2.setColor(new Color(ColorR,ColorG,ColorB));   
			g2.fillRect(0,0,5,5);
			r = new Rectangle(0,0,5,5);
			texture = new TexturePaint(bimg, r);
			break;

		case 2: 
			// Gradient
			ColorR = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 420, -1,0);
			ColorG = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 421, -1,0);
			ColorB = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 422, -1,0);
			// Setting 423 picks the direction of a white-to-colour gradient across the whole
			// panel: 0 right to left, 1 or any unknown value left to right, 2 top to bottom, 3
			// bottom to top, 4 to 7 corner to corner.
			int gradient = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 423, -1,0);
			switch(gradient) {
			case 0:
				texture = new GradientPaint(width, height/2,Color.white, 0, height/2,new Color(ColorR,ColorG,ColorB));
				break;
			case 1:
			default:
				// For width 400, x=0 is white, x=400 the colour and x=200 halfway; being acyclic,
				// points past either end keep that end's colour.
				texture = new GradientPaint(0, height/2,Color.white, width, height/2,new Color(ColorR,ColorG,ColorB));
				break;
			case 2:
				texture = new GradientPaint(width/2, 0,Color.white, width/2, height,new Color(ColorR,ColorG,ColorB));
				break;
			case 3:
				texture = new GradientPaint(width/2, height,Color.white, width/2, 0,new Color(ColorR,ColorG,ColorB));
				break;
			case 4:
				texture = new GradientPaint(0,0,Color.white, width,height,new Color(ColorR,ColorG,ColorB));
				break;
			case 5:
				// massive gradient
				texture = new GradientPaint(width,height,Color.white, 0,0,new Color(ColorR,ColorG,ColorB));
				break;
			case 6:
				texture = new GradientPaint(0,height,Color.white, width,0,new Color(ColorR,ColorG,ColorB));
				break;
			case 7:
				texture = new GradientPaint(width,0,Color.white, 0,height,new Color(ColorR,ColorG,ColorB));
				break;
			}
			break;
		case 3:            		
			// Text
			String TextString;
			TextLayout tl;
			FontRenderContext frc;
			// Settings: 427 text, 428 point size, 429 background choice, 436 text alpha.
			int TextSize = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 428, -1,0);
			int sw;
			int sh;
			TextString = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 427, -1,0);
			int TextBackground = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 429, -1,0);
			int TextGlassy = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 436, -1,0);
			Font f = new Font("Times New Roman", Font.PLAIN, TextSize);	            		
			frc = new FontRenderContext(null, false, false);
			// TextLayout rejects an empty string, so empty text becomes a single space.
			tl = new TextLayout(TextString.length() > 0 ? TextString : " ", f, frc);
			// Tile size is the text bounds, at least 1x1 so an empty string or tiny font still
			// gives a valid tile.
			sw = Math.max(1, (int)tl.getBounds().getWidth());
			sh = Math.max(1, (int)(tl.getAscent()+tl.getDescent()));
			BufferedImage biTmp = new BufferedImage(sw,sh, BufferedImage.TYPE_INT_RGB);
			Graphics2D tG2 = biTmp.createGraphics();
			// Background 1 reuses the plain-colour settings; any other value gives white.
			if (TextBackground == 1) {
				ColorR = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 417, -1,0);
				ColorG = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 418, -1,0);
				ColorB = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 419, -1,0);
				tG2.setBackground(new Color(ColorR, ColorG, ColorB));
			} else {
				tG2.setBackground(Color.white);
			}
			tG2.clearRect(0,0, sw, sh);

			ColorR = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 424, -1,0);
			ColorG = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 425, -1,0);
			ColorB = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 426, -1,0);

			// Colour from settings 424-426 with setting 436 as alpha, so 0 draws invisible text
			// and 255 fully opaque text.
			tG2.setColor(new Color(ColorR, ColorG, ColorB, TextGlassy));
			tl.draw(tG2, 0,tl.getAscent());								            		
			r = new Rectangle(0,0,sw, sh);
			texture = new TexturePaint(biTmp, r);
			break;
		case 4:            		
			// Dot style: a GridSize-square tile, filled with white or the plain colour, holding
			// one circle of diameter GridSize; GridSize must be positive for the BufferedImage.
			int GridOffset = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 433, -1,0);
			int GridSize = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 434, -1,0);           		
			int GridBackground = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 435, -1,0);
			int GridGlassy = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 437, -1,0);

			BufferedImage biTmp2 = new BufferedImage(GridSize,GridSize, BufferedImage.TYPE_INT_RGB);
			Graphics2D tG2a = biTmp2.createGraphics();
			if (GridBackground == 1) {
				ColorR = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 417, -1,0);
				ColorG = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 418, -1,0);
				ColorB = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 419, -1,0);
				tG2a.setBackground(new Color(ColorR, ColorG, ColorB));
			} else {
				tG2a.setBackground(Color.white);
			}

			tG2a.clearRect(0,0, GridSize, GridSize);

			ColorR = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 430, -1,0);
			ColorG = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 431, -1,0);
			ColorB = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 432, -1,0);

			tG2a.setColor(new Color(ColorR, ColorG, ColorB, GridGlassy));
			// A positive offset pushes part of the circle past the tile edge, where it is cut off:
			// size 20 with offset 5 spans 5 to 25, so only 5 to 20 shows.
			tG2a.fill(new Ellipse2D.Float(GridOffset, GridOffset, GridSize, GridSize));

			r = new Rectangle(0,0,GridSize, GridSize);
			texture = new TexturePaint(biTmp2, r);
			break;
		case 5:            						            	
			// Same folder rules as style 0, but the file name comes from setting 438 and the cap
			// is 666x336.
			pathString = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 124, -1,0)+"images";
			switch (Manager2.upsModel){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 10:
			case 11:
			case 12:
			case 23:
			case 29:
				pathString += "\\";
				break;
			default:
				pathString += "/";
			break;
			}
			pathString += ManagerHelper.getDataStringBuffered(Manager2.upsModel, 438,-1,0);
			File f2 = new File(pathString);					
			int savewidth = 666;
			int saveheight = 336;
			int width2 = -1;
			int height2 = -1;
			if (f2.exists()) {	
				Toolkit tk = Toolkit.getDefaultToolkit();							
				bckImage = tk.getImage(pathString);							
				// Waits for the image to load first; a size still unknown (-1) falls through to the
				// 5x5 fallback tile.
				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(bckImage,0);
				try{
					tracker.waitForID(0);
				} catch(InterruptedException exception)
				{ }
				width2 = bckImage.getWidth(this);
				height2 = bckImage.getHeight(this);
			} else {
				bckImage = null;
			}
			// An image that never reported a size keeps -1 and falls back to the 5x5 background
			// tile.
			if (bckImage == null || width2 < 0 || height2 < 0) {							
				bimg = new BufferedImage(5,5, BufferedImage.TYPE_INT_RGB);
				g2 = bimg.createGraphics();							
				g2.setColor(getBackground());
				g2.fillRect(0,0,5,5);
				r = new Rectangle(0,0,5,5);
				texture = new TexturePaint(bimg, r);                						                						                						
			} else {
				MediaTracker tracker = null;
				try{
					tracker = new MediaTracker(this);
					tracker.addImage(bckImage,0);
					tracker.waitForID(0);
				} catch(Exception exception)
				{ }							
				// Example: 1000x500 is stretched into a 666x336 tile, while 1000x300 is kept
				// whole.
				if (width2 > savewidth && height2 > saveheight) {
					bimg = new BufferedImage(savewidth, saveheight, BufferedImage.TYPE_INT_RGB);
					g2 = bimg.createGraphics();
					g2.drawImage(bckImage, 0,0,savewidth, saveheight, this);
					r = new Rectangle(0,0,savewidth, saveheight);
					texture = new TexturePaint(bimg, r);
				}
				else {						
					bimg = new BufferedImage(width2, height2, BufferedImage.TYPE_INT_RGB);
					g2 = bimg.createGraphics();
					g2.drawImage(bckImage, 0,0, this);							 
					r = new Rectangle(0,0,width2, height2);
					texture = new TexturePaint(bimg, r);
				}                					
			}			
			break;		    		
		default:
			// The unknown style is reset to 0 and saved under setting 404.
			Manager2.graphStyle = 0;
			ManagerHelper.setDataBuffered(Manager2.upsModel, 404, Manager2.graphStyle, "",-1,0);
			break;
		}

		return texture;
	}



	public Paint createBottomImage2(int width, int height) {
		// Width and height are ignored: the result is always a 5x5 tile of the panel background
		// colour.
		BufferedImage bimg = new BufferedImage(5,5, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bimg.createGraphics();
		g2.setColor(getBackground());
		g2.fillRect (0,0,5,5);
		Rectangle r = new Rectangle(0,0,5,5);
		Paint texture = null;
		texture = new TexturePaint(bimg, r);
		return texture;
	}
}
