import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/** A menu item that is associated with a command action. It renders a command but can be positioned and nested in a menu. */
public class CommandMenuItem extends BaseItem {
	/** The associated command */
	public final Command command;
    /** A menu items with a sub menu are rendered with an additional arrow and the sub menu can be expanded by tapping on the right of this item. */
    public boolean expandable;
    /** The sub menu when the expandable flag is set. */
    private ItemList subMenu= new ItemList(true, UiTheme.menuStyle);
	
	/** Properties for the arrow bitmap */
	private int arrowWidth= 5;
    private int arrowOffset;
    private int arrowHeight= 5;
    private boolean open;
	
	
	/** 
	 * Constructs a new menu item showing given command.
	 * @param command the command
	 * @param host the host to which the action will be delegated
	 * @param style the style to be used for non-selected state
	 */
	public CommandMenuItem(Command command, CommandHost host, Style style) {
		super(null, command.getLabel(), null, style);
        appearanceMode= 3;
		this.command= command;
		this.host= host;
	}
	
	public void arrangeContent(int b, int c) {
        if (expandable) {
            // reserve space for the arrow
            b-= arrowWidth+ padding;
            c-= arrowWidth+ padding;
        }
		super.arrangeContent(b, c);
		
		if (expandable) {
			contentWidth+= arrowWidth+ padding;
            if (arrowHeight > contentHeight) {
                contentHeight= arrowHeight;
            } else {
                arrowOffset= (contentHeight- arrowHeight)/ 2;
            }
		}
	}
	
	public void paintItem(int a, int b, int c, int d, Graphics g) {
		super.paintItem(a, b, c, d, g);
		if (expandable) {
            final int ax= d- arrowWidth;
            final int ay= b+ arrowOffset;
            
            g.fillTriangle(ax, ay, d, ay+ (arrowHeight/2), ax, ay+ arrowHeight);
			
            if (open) {
				// draw a nice pop up menu off to the right!!
                
                int oldB= b;
                
                int clipX= g.getClipX();
                int clipW= g.getClipWidth();
                int clipY= g.getClipY()- 1;
                int clipH= g.getClipHeight();
                
				final int menuWidth= clipW* 2/ 3;
                int subMenuWidth= subMenu.layoutWidth(menuWidth, menuWidth);
                int subMenuHeight= subMenu.height;

                a= d+ padding;
				if (a+ subMenuWidth < clipX+ clipW) {
                    // put on right
                } else if (clipX+ clipW- subMenuWidth > c+ 10) {
                    // enough space at right border
                    a= clipX+ clipW- subMenuWidth- 1;
                } else {
                // put on left
                    a= Math.max(c- subMenuWidth, clipX);
                }

                
                if (b+ subMenuHeight > clipY+ clipH) {
                    // down does not fit => move up
                    b-= (b+ subMenuHeight)- (clipY+ clipH);
                    if (b < clipY) {
                        b= clipY;
                    }
                }
                    
                // paint sub menu over all other items
                
                subMenu.offsetX= a- c;
                subMenu.offsetY= b- oldB;
                subMenu.setHeight(clipH);
                subMenu.paintArea(a, b, a, a+ subMenuWidth, g);
			}
		}
	}

	public boolean handleKey(int g, int t) {
        if (open) {
            if (t == GameCanvas.LEFT) {
                setOpen(false);
            } else if (!subMenu.handleKey(g, t)) {
                setOpen(false);
            }
            
            return true;
        } else if (expandable && appearanceMode != 0) {
			if (t == GameCanvas.FIRE || t == GameCanvas.RIGHT) {
				setOpen(true);
				
				return true;
			}
        } else if (t == GameCanvas.FIRE && appearanceMode != 0) {
			getScreen().fireCommand(command);
			return true;
        }
		return false;
	}
	
	/**
	 * opens or closes the sub menu.
	 * 
	 * @param openIt true if the sub menu should be expanded, false if it should be closed.
	 */
	
	public void setOpen(boolean openIt) {
		open= openIt;
		if (openIt) {
			subMenu.layoutWidth(getAvailableWidth(), 0);
		} else if (subMenu != null) {
			subMenu.setSelectedIndex(0);
			subMenu.setScrollOffset(0);
		}
	}
	
	/** The arrow size follows the height of the style's font. */
	public void setStyle(Style style) {
		super.setStyle(style);
		
		arrowWidth= font.getHeight();
		arrowHeight= arrowWidth;
	}
	
	public boolean needsRepaint() {
		boolean b= super.needsRepaint();
        if (open && focused) {
            b|= subMenu.needsRepaint();
        }
		return b;
	}
	
	public void reset() {
        if (expandable) {
            subMenu.reset();
            if (open) {
                setOpen(false);
            }
        }
		super.reset();
	}
}
