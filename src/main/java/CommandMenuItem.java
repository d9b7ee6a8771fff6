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
    /**
     * Vertical offset that centres the arrow in the content; it is set only when the content is at
     * least as tall as the arrow.
     */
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
	
	/**
	 * The arrow and one padding are taken off both widths before the label is laid out, then added
	 * back to contentWidth. For example, arrowWidth 12 and padding 2 leave the label 14 px less
	 * and give an item 14 px wider.
	 */
	public void arrangeContent(int firstWidth, int availableWidth) {
        if (expandable) {
            // reserve space for the arrow
            firstWidth-= arrowWidth+ padding;
            availableWidth-= arrowWidth+ padding;
        }
		super.arrangeContent(firstWidth, availableWidth);
		
		if (expandable) {
			contentWidth+= arrowWidth+ padding;
            // A taller arrow stretches the content to its height. Otherwise the arrow is centred:
            // content 20 and arrow 12 give offset 4.
            if (arrowHeight > contentHeight) {
                contentHeight= arrowHeight;
            } else {
                arrowOffset= (contentHeight- arrowHeight)/ 2;
            }
		}
	}
	
	public void paintItem(int x, int y, int left, int right, Graphics g) {
		super.paintItem(x, y, left, right, g);
		if (expandable) {
            // The arrow ends at the right edge, with its tip pointing right at mid height.
            final int ax= right- arrowWidth;
            final int ay= y+ arrowOffset;
            
            g.fillTriangle(ax, ay, right, ay+ (arrowHeight/2), ax, ay+ arrowHeight);
			
            if (open) {
				// draw a nice pop up menu off to the right!!
                
                int itemY= y;
                
                int clipX= g.getClipX();
                int clipW= g.getClipWidth();
                int clipY= g.getClipY()- 1;
                int clipH= g.getClipHeight();
                
				// The sub menu may take two thirds of the clip width, for example 160 of 240 px.
				final int menuWidth= clipW* 2/ 3;
                int subMenuWidth= subMenu.layoutWidth(menuWidth, menuWidth);
                int subMenuHeight= subMenu.height;

                x= right+ padding;
				// Placement is tried in order. First right of the item. Next flush with the right
				// clip edge, if the menu then starts more than 10 px right of the item's left
				// edge. Otherwise left of the item, but never past the left clip edge.
				if (x+ subMenuWidth < clipX+ clipW) {
                    // put on right
                } else if (clipX+ clipW- subMenuWidth > left+ 10) {
                    // enough space at right border
                    x= clipX+ clipW- subMenuWidth- 1;
                } else {
                // put on left
                    x= Math.max(left- subMenuWidth, clipX);
                }

                
                // Shift up by the overflow, but not above the clip top. For example, y 200, height
                // 100 and clip bottom 260 give y 160.
                if (y+ subMenuHeight > clipY+ clipH) {
                    // down does not fit => move up
                    y-= (y+ subMenuHeight)- (clipY+ clipH);
                    if (y < clipY) {
                        y= clipY;
                    }
                }
                    
                // paint sub menu over all other items
                
                subMenu.offsetX= x- left;
                // itemY keeps the item's own y, so the offsets are relative to the item even after
                // y was moved.
                subMenu.offsetY= y- itemY;
                // The sub menu is limited to the clip height.
                subMenu.setHeight(clipH);
                subMenu.paintArea(x, y, x, x+ subMenuWidth, g);
			}
		}
	}

	public boolean handleKey(int keyCode, int gameAction) {
        // While open, every key is consumed. LEFT, or any key the sub menu does not handle, closes
        // it.
        if (open) {
            if (gameAction == GameCanvas.LEFT) {
                setOpen(false);
            } else if (!subMenu.handleKey(keyCode, gameAction)) {
                setOpen(false);
            }
            
            return true;
        } else if (expandable && appearanceMode != 0) {
			// An expandable item opens on FIRE or RIGHT and never fires its own command.
			if (gameAction == GameCanvas.FIRE || gameAction == GameCanvas.RIGHT) {
				setOpen(true);
				
				return true;
			}
        } else if (gameAction == GameCanvas.FIRE && appearanceMode != 0) {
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
			// The sub menu is laid out again on every open.
			subMenu.layoutWidth(getAvailableWidth(), 0);
		} else {
			// Closing resets selection and scroll, so the next open starts at the top.
			subMenu.setSelectedIndex(0);
			subMenu.setScrollOffset(0);
		}
	}
	
	/** The arrow size follows the height of the style's font. */
	public void setStyle(Style style) {
		super.setStyle(style);
		
		// The arrow is square, with each side equal to the font height.
		arrowWidth= font.getHeight();
		arrowHeight= arrowWidth;
	}
	
	public boolean needsRepaint() {
		boolean repaint= super.needsRepaint();
        // Sub menu changes count for repainting only while it is open and this item is focused.
        if (open && focused) {
            repaint|= subMenu.needsRepaint();
        }
		return repaint;
	}
	
	public void reset() {
        if (expandable) {
            subMenu.reset();
            // The sub menu is closed before the item's own reset.
            if (open) {
                setOpen(false);
            }
        }
		super.reset();
	}
}
