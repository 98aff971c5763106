/*
 * Draws a hover box for an item: an outer filled rectangle that forms a two-pixel border, an inner
 * fill, and then the item's name followed by its description in italics, laid out by
 * TaxonomyTextFormatter. The box is centered horizontally on the item's last drawn bounds and
 * raised a little above its top edge. The box size is recomputed on every call from the current
 * name and description.
 */
package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Font;
import java.awt.Graphics;

public class ItemMouseoverView {

	private TaxonomyModel mTaxonomyModel = null;
	private ItemView mItemView = null;
	private ItemModel mItem = null;
	private Font mFont = null;
	private TaxonomyTextFormatter mTextFormatter = null;
	private String mFormattedMouseoverText = null;
	
	public ItemMouseoverView( TaxonomyModel inTaxonomyModel , ItemModel inItem ){
		mItem = inItem;
		mItemView = inItem.getView();
		mTaxonomyModel = inTaxonomyModel;
		mFont = new Font( "SANS" , Font.BOLD , 16 );
		mTextFormatter = new TaxonomyTextFormatter();
	}
	
	public void drawMouseover( Graphics inGraphics ){
		
		String itemName = mItem.getName();
		String description = mItem.getDescription();
		
		// formatted text is built once and cached
		if( null == mFormattedMouseoverText ){
			mFormattedMouseoverText = TaxonomyUtil.prepareStringForTextFormatter( itemName );
		    if( null != description ){
			    mFormattedMouseoverText =  new StringBuffer().append(mFormattedMouseoverText).append( ":  " ).append( "<I>" ).append( TaxonomyUtil.prepareStringForTextFormatter( description ) ).append( "</I>" ).toString();
		    }
		}
		
		inGraphics.setFont(mFont);	
		
		//	 get the surrounding box
		int boxTextWidth = inGraphics.getFontMetrics().stringWidth(itemName);
		int boxTextHeight = inGraphics.getFontMetrics().getHeight();  
		if( null != description ){
		   boxTextWidth = boxTextWidth + inGraphics.getFontMetrics().stringWidth(": " + description );
		}

		
	    int currentStartX =  mItemView.getCurrentXStart();
	    int currentStartY =  mItemView.getCurrentYStart();
	    int currentEndX = mItemView.getCurrentXEnd();
	    int currentEndY = mItemView.getCurrentYEnd();
		
        int boxX = 0;
	    int boxY = 0;
        int boxOffsetX = 30;
	    int boxOffsetY = 10;
	    int boxWidth = boxTextWidth + boxOffsetX;
	    int boxHeight = boxTextHeight + boxOffsetY;
	    int adjusterForArrowHeadY = 6;
	    
	    // Example: an item spanning x 100 to 160 with a box 80 wide gives boxX = 130 - 40 = 90.
	    // For y 200 to 230, boxY = 200 - 30/6 = 195.
	    boxX =  ( currentStartX + ( currentEndX - currentStartX ) / 2 ) - ( boxWidth / 2 );
	    boxY = currentStartY - ( ( currentEndY - currentStartY ) / adjusterForArrowHeadY );

		inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_MouseoverText );
		// The outer rectangle is two pixels larger than boxWidth by boxHeight, and the inner one
		// is inset two pixels on each side, leaving a visible border.
		inGraphics.fillRect( boxX , boxY , boxWidth + 2, boxHeight + 2);
		inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_MouseoverFill );
		inGraphics.fillRect( boxX + 2 , boxY + 2 , boxWidth - 4, boxHeight - 4);
		inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_MouseoverText );
		
		int marginFromEndOfText = 5;
		// Text starts 15 pixels in from the box's left edge, with its baseline 4 pixels below the
		// box's vertical middle.
		mTextFormatter.formatText( inGraphics , boxX + ( marginFromEndOfText * 3 ) , ( boxY + ( boxHeight / 2 ) ) + marginFromEndOfText - 1 , 2000 , mFormattedMouseoverText );

	}
	
}
