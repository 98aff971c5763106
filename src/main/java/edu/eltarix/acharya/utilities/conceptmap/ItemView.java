/*
 * Holds the screen state of one item: its grid position (column is the level, plus a row) set by
 * layout, and the pixel rectangle from the last drawItem call. Hit-testing, link lines, the hover
 * box and the ALL wedge all read that rectangle. The view registers with the taxonomy's item view
 * panel on construction and forwards presses to its model. Drawing picks an oval style from
 * whether the item has children, whether it was the last pressed view, and whether it is
 * highlighted, then centers the name, or "...", inside.
 */
package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Color;
import java.awt.Graphics;

public class ItemView {
	
	private TaxonomyModel mTaxonomyModel = null;
	private ItemModel mItem = null;
	/**
	 * The bounds stay -1 until the first visible draw. They are not cleared when the item becomes
	 * hidden, so they keep the last drawn rectangle.
	 */
	private int mCurrentXStart = -1;
	private int mCurrentYStart = -1;
	private int mCurrentXEnd = -1;
	private int mCurrentYEnd = -1;
	private int mHorizontalPos = 0;
	private int mVerticalPos = 0;

	public ItemView( TaxonomyModel inTaxonomyModel , ItemModel inItem ){
		mItem = inItem;
		mTaxonomyModel = inTaxonomyModel;
		mTaxonomyModel.getItemViewPanel().addItemView( this );
	}
	
	public ItemModel getTarget(){
		return mItem;
	}
	
	public int getHorizontalPos() {
		return mHorizontalPos;
	}
	
	public int getVerticalPos() {
		return mVerticalPos;
	}
	
	public void setHorizontalPos( int inHorizontalPos ) {
		mHorizontalPos = inHorizontalPos;
	}
	
	public void setVerticalPos( int inVerticalPos ) {
		mVerticalPos = inVerticalPos;
	}
	
	public int getCurrentXStart() {
		return mCurrentXStart;
	}
	
	public int getCurrentYStart() {
		return mCurrentYStart;
	}
	
	public int getCurrentXEnd() {
		return mCurrentXEnd;
	}
	
	public int getCurrentYEnd() {
		return mCurrentYEnd;
	}
	
	public void processMousePressAndRelease(){
		mItem.processMousePressAndRelease();
	}
	
	/**
	 * Inclusive on all four edges. Presses on a hidden item whose stale bounds still match are
	 * filtered out later by ItemModel's visibility check.
	 */
	public boolean isCoordinateInCurrentDrawArea( int inX , int inY ) {
		if( ( inX >= mCurrentXStart ) && ( inX <= mCurrentXEnd )
		      && ( inY >= mCurrentYStart ) && ( inY <= mCurrentYEnd ) ){
			return true;
		}
		return false;
	}
		
	public void drawItem( Graphics inGraphics , int inX , int inY , int inWidth , int inHeight ){
        
		Color backgroundColor = Color.white;
		
		// only visible items are drawn
        if( true == mItem.isThisItemVisible() ){
		     
			// explanation of the offset and width logic
			// it is in regard to highlighted items e.g. selected or in the ancestral path; their largers
			// So compensate on all four sides
			
		    String text = mItem.getName();
		    int fontWidth = inGraphics.getFontMetrics().stringWidth(text);
		    int fontHeight = inGraphics.getFontMetrics().getHeight();           // small letters will suffer from "j", "y"s "p" etc -- minor issue
		    
			// The name becomes "..." when it is wider than the oval or the oval is shorter than
			// the font height plus two. The ellipsis width is then used for centering.
			if( ( inWidth < fontWidth ) 
				  || ( inHeight < ( fontHeight + 2 ) ) ){
			          text = "...";
			          fontWidth = inGraphics.getFontMetrics().stringWidth(text);
			}

			if( true == mItem.hasDescendants() ){
				
				// For the last pressed item, an oval 3 pixels larger on each side is filled in the
				// node color with a white oval inside it, and the label is drawn in the node color
				// instead of white.
				if( this == mTaxonomyModel.getItemViewPanel().getLastPressed() ){      // button only - subset of the last cases
					int compensated_X = 3;
					int compensated_Y = 3;
					int compensated_Width  = 6;
					int compensated_Height = 6;
					inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_NormalNode );
					inGraphics.fillOval( inX - compensated_X , inY - compensated_Y , inWidth + compensated_Width , inHeight + compensated_Height );
					inGraphics.setColor( Color.white );
					inGraphics.fillOval( inX , inY , inWidth , inHeight );	 // prevents leakage		
					inGraphics.setColor( Color.black );
					backgroundColor = TaxonomyConstants.TAXONOMY_COLOR_NormalNode;
				}else if( mItem.hasDescendants() ){
					inGraphics.drawOval( inX , inY , inWidth , inHeight );		
					if( true == mItem.getIsHighlighted() ){
				        inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_HighlightedNode );
					}else{
					    inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_NormalNode );
					}
					// The ring gap is 7 pixels, or a third of the height when the height is below
					// 21. For example, height 15 gives 5, so the ring is 10 pixels wider and
					// taller and sits 5 up and left of the oval.
					int compensated_X = 7;
					if( inHeight < 21 ){
						compensated_X = inHeight / 3 ;
					}
					int compensated_Width  = 2 * compensated_X + inWidth;
					int compensated_Height = 2 * compensated_X + inHeight;
					inGraphics.fillOval( inX , inY  , inWidth, inHeight );		
					inGraphics.drawOval( ( inX - compensated_X ) , ( inY - compensated_X )  , compensated_Width, compensated_Height );	
					inGraphics.setColor(Color.black);
				}else{
					inGraphics.drawOval( inX , inY , inWidth , inHeight );		
					if( true == mItem.getIsHighlighted() ){
				        inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_HighlightedNode );
					}else{
					    inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_NormalNode );
					}
					inGraphics.fillOval( inX , inY  , inWidth, inHeight );		
					inGraphics.setColor(Color.black);					
				}
				
			}else{
				// Items without children are always filled in the normal node color, whatever
				// their highlight flag.
				inGraphics.drawOval( inX , inY , inWidth , inHeight );	
				inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_NormalNode );
				inGraphics.fillOval( inX , inY  , inWidth, inHeight );
				inGraphics.setColor(Color.black);
			}
	
	        // The label is centered horizontally. Adding a third of the font height to the oval's
	        // middle places the baseline so the text looks vertically centered. It is drawn in
	        // backgroundColor, which is white except for the last pressed item.
	        int labelXOffset = inX + inWidth / 2 - fontWidth / 2;
		    int labelYOffset = inY + inHeight / 2 + fontHeight / 3;
	        if( true == mItem.getShowName() ){
			    inGraphics.setColor( backgroundColor );
	            inGraphics.drawString( text , labelXOffset , labelYOffset ); 
		        inGraphics.setColor( Color.black );
	        }
	        
			// Bounds are recorded only when the item is drawn. Links, the hover box and the ALL
			// wedge read them afterwards, so they use whatever the latest draw left.
			mCurrentXStart = inX ;
		    mCurrentYStart = inY ;
		    mCurrentXEnd = inX + inWidth;
		    mCurrentYEnd = inY + inHeight;
        }
		    
	}
	
	/**
	 * For an expanded ALL item with at least two children, fills a triangle from this item's
	 * right-edge midpoint to points one third of the way toward the left-edge midpoints of its
	 * first and last children. For example, with the parent edge at (100,50) and children at
	 * (160,20) and (160,80), the points are (100,50), (120,40) and (120,60).
	 */
	public void drawALLSpecifier( Graphics inGraphics ){
	
		if( ( true == mItem.getAreChildrenAll() ) && ( true == mItem.getIsExpanded() ) && ( 1 < mItem.getNumChildren() ) ){
		     ItemView firstChild = mItem.getFirstLinkItem().getView();
		     ItemView lastChild = mItem.getLastLinkItem().getView();
			 int offsetX = getCurrentXEnd();
			 int offsetY = ( getCurrentYStart() + getCurrentYEnd() ) / 2;
			 int startOffsetX1 = firstChild.getCurrentXStart();
			 int startOffsetY1 = ( firstChild.getCurrentYStart() + firstChild.getCurrentYEnd() ) / 2;
			 int startOffsetX2 = lastChild.getCurrentXStart();
			 int startOffsetY2 = ( lastChild.getCurrentYStart() + lastChild.getCurrentYEnd() ) / 2;
		     int midOffsetX1 = offsetX + ( ( startOffsetX1 - offsetX ) / 3 );
			 int midOffsetY1 = offsetY + ( ( ( startOffsetY1 - offsetY ) / 3 ) );
			 int midOffsetX2 = offsetX + ( ( startOffsetX2 - offsetX ) / 3 );
			 int midOffsetY2 = offsetY + ( ( ( startOffsetY2 - offsetY ) / 3 ) );
			 int[] xPoints = { offsetX , midOffsetX1 , midOffsetX2 }; 
			 int[] yPoints = { offsetY , midOffsetY1 , midOffsetY2 }; 
		     inGraphics.fillPolygon( xPoints, yPoints, 3 );
		}

	}
}
