package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * a milestone class
 */
class VWMilestoneUI extends JComponent 
{
	/**
	 * number of modes
	 */
	private static final int MODE_NUM = 3;
	/**
	 * normal mode
	 */
	private static final int MODE_NORMAL = 0;
	/**
	 * selected mode
	 */
	private static final int MODE_SELECTED = 1;
	/**
	 * focus mode
	 */
	private static final int MODE_FOCUS = 2;
	
	/**
	 * milestone at the left
	 */
	public static final int TYPE_PRE = 0;
	
	/**
	 * milestone at the right
	 */
	public static final int TYPE_POST = 1;
	
	/**
	 * image dimension
	 */
	public static Dimension s_imageDim = new Dimension( 8, 16);
	 
	/**
	 * gap
	 */
	public static int s_gap = 2;
	
	/**
	 * These arrays are static and shared by every milestone. Each constructor call replaces them
	 * with freshly loaded images.
	 */
	private static Image[] s_milestoneImages = null;
	private static Image[] s_startMilestoneImages = null;
	
	/*
	 * step definition
	 */
	private VWStepDefinition m_stepDef = null;
	
	/**
	 * step x coordinate
	 */
	private int m_x = 0;
	
	/**
	 * step y coordinate
	 */
	private int m_y = 0;
	
	/**
	 * step width
	 */
	private int m_width = 0;
	
	/**
	 * step height
	 */
	private int m_height = 0;
	
	/**
	 * boolean indicates whether it has focus
	 */
	private boolean m_bFocus = false;
	
	/**
	 * boolean indicates whether it has been selected
	 */
	private boolean m_bSelect = false;
	
	/**
	 * milestone type
	 */
	private int m_type = TYPE_PRE;
	
	/**
	 * constructor
	 * 
	 * @param type			milestone type, TYPE_PRE or TYPE_POST
	 * @param stepDef		step definition
	 * @param imageX		image x coordinate, image is the outer layer
	 * @param imageY		image y coordinate
	 * @param width			step width
	 * @param height		step height
	 * @param bFocus		boolean indicates whether this step has focus
	 * @param bSelect		boolean indicates whether this step has been selected
	 */
	public VWMilestoneUI( 
		int type,
		VWStepDefinition stepDef,
		int imageX,
		int imageY,
		int width,
		int height,
		boolean bFocus,
		boolean bSelect)
	{
		m_type = type;
		m_stepDef = stepDef;
		
		// note that imageX and imageY are for image
		m_x = imageX;
		m_y = imageY;
		m_width = width;
		m_height = height;
		m_bFocus = bFocus;
		m_bSelect = bSelect;
		
		// load milestone images
		s_milestoneImages = new Image[ MODE_NUM];
		// Each array is indexed by MODE_NORMAL, MODE_SELECTED and MODE_FOCUS.
		loadImages( s_milestoneImages, "milestone");
		
		// load start milstone images
		s_startMilestoneImages = new Image[ MODE_NUM];
		loadImages( s_startMilestoneImages, "start_milestone");
	}

	/**
	 * initialize
	 */
	public void init( 
		int imageX,
		int imageY,
		boolean bFocus,
		boolean bSelect)
	{
		// note that imageX and imageY are for image
		m_x = imageX;
		m_y = imageY;
		m_bFocus = bFocus;
		m_bSelect = bSelect;
	}
	
	/**
	 * paint component
	 */
	public void paintComponent(
		Graphics g)
	{
		int x = getImageX_Coordinate();
		int y = getImageY_Coordinate();

		g.drawImage(
			getImage(),
			x,
			y,
			s_imageDim.width,
			s_imageDim.height,
			this);
	}
	
	/**
	 * printComponent 
	 * 
	 * @param g2     			graphics
	 * @param pf	   			page format
	 * @param pi     			page index
	 * @param wp    			width of the image (how many pages) 
	 * @param hp     			height of the image (how many pages)
	 */
	public void printComponent(
		Graphics2D g2, 
		PageFormat pf, 
		int pi, 
		int wp, 
		int hp) 
	{
		// Pages are laid out row by row, wp pages per row. For example, wp=3 and pi=4 gives row 1,
		// col 1.
		int row = pi/wp;
		int col = pi%wp;
		double iW = pf.getImageableWidth();
		double iH = pf.getImageableHeight();

		int pageX = (int)Math.round(col*iW);
		int pageY = (int)Math.round(row*iH);
		int pageX2 = pageX + (int)iW;
		int pageY2 = pageY + (int)iH;

		int imageXul = getImageX_Coordinate();
		int imageYul = getImageY_Coordinate();
		int imageXlr = imageXul + s_imageDim.width;
		int imageYlr = imageYul + s_imageDim.height;

		// The image is drawn only when its upper-left or lower-right corner falls inside this
		// page's rectangle. It is then shifted into page-local coordinates.
		if( (imageXul >= pageX && imageXul <= pageX2 && imageYul >= pageY && imageYul <= pageY2) ||
			(imageXlr >= pageX && imageXlr <= pageX2 && imageYlr >= pageY && imageYlr <= pageY2))
		{
			g2.drawImage( 
				getImage(), 
				imageXul-pageX, 
				imageYul-pageY,
				s_imageDim.width,
				s_imageDim.height,
				this);
		}
	}
	
	/**
	 * get image
	 * 
	 * @return image for milestone
	 */
	protected Image getImage()
	{
		Image image = null;
		int stepType = VWStepUtils.getStepType( m_stepDef);
		// A step type of 0 is treated the same as a start step and gets the start-milestone image.
		boolean bStart = stepType == 0 || VWStepUtils.isStartStep( stepType);
		
		// Focus wins over selection. The normal image is used only when the step has neither.
		if( m_bFocus)
		{
			image = bStart ? s_startMilestoneImages[ MODE_FOCUS] : s_milestoneImages[ MODE_FOCUS];
		}
		else
		if( m_bSelect) 
		{
			image = bStart ? s_startMilestoneImages[ MODE_SELECTED] : s_milestoneImages[ MODE_SELECTED];
		}
		else
		{
			image = bStart ? s_startMilestoneImages[ MODE_NORMAL] : s_milestoneImages[ MODE_NORMAL];
		}
		
		return image;
	}

	/**
	 * load images
	 * 
	 * @param images		images to load
	 * @param imageName		image name
	 */
	protected void loadImages( Image[] images, String imageName)
	{
		ImageIcon imageIcon = null;
		
		// Any slot whose icon cannot be created stays null, so getImage can return null for that
		// mode.
		images[ MODE_FOCUS] = null;
		images[ MODE_SELECTED] = null;
		images[ MODE_NORMAL] = null;
		
		if( images != null && images.length >= MODE_NUM)
		{
			// load the focus, selected and normal images
			imageIcon = VWImageLoader.createImageIcon( imageName + "_f.gif");
			if( imageIcon != null)
			{
				images[ MODE_FOCUS] = imageIcon.getImage();	
			}
			
			imageIcon = VWImageLoader.createImageIcon( imageName + "_s.gif");
			if( imageIcon != null)
			{
				images[ MODE_SELECTED] = imageIcon.getImage();	
			}
			
			imageIcon = VWImageLoader.createImageIcon( imageName + "_n.gif");
			if( imageIcon != null)
			{
				images[ MODE_NORMAL] = imageIcon.getImage();	
			}
		}
	}

	/**
	 * get image x coordinate
	 */
	private int getImageX_Coordinate()
	{
		// With the 8x16 image and a gap of 2, a TYPE_PRE milestone sits at m_x - 10. A TYPE_POST
		// milestone sits at m_x + m_width + 2.
		return m_type == TYPE_PRE ? m_x - s_imageDim.width - s_gap : m_x + m_width + s_gap;
	}
	
	/**
	 * get image y coordinate
	 */
	private int getImageY_Coordinate()
	{
		// The image starts half its own height (8) below the step's y coordinate.
		return m_y + s_imageDim.height / 2;
	}
	
}
