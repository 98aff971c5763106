/*
 * Draws one link as a straight line from the midpoint of the source item's right edge to the
 * midpoint of the target item's left edge, in the highlight or normal link color. It registers
 * itself with the item view panel on construction and reads its endpoints from the bounds each
 * ItemView stored on its last draw.
 */
package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Graphics;

public class ItemLinkView {
	
	private TaxonomyModel mTaxonomyModel = null;
	private ItemLinkModel mItemLink = null;
	
	public ItemLinkView( TaxonomyModel inTaxonomyModel , ItemLinkModel inItemLink ){
		mItemLink = inItemLink;
		mTaxonomyModel = inTaxonomyModel;
		mTaxonomyModel.getItemViewPanel().addItemLinkView( this );
	}
	
	public ItemLinkModel getTarget(){
		return mItemLink;
	}
	
	public void drawItemLink( Graphics inGraphics ){

		// Only the target's visibility is tested, which means the target has no parent or its
		// parent is expanded. The endpoints are -1 until both items have been drawn at least once.
		if( true == mItemLink.getTarget().isThisItemVisible() ){
		     ItemView sourceView = mItemLink.getSource().getView();
			 ItemView targetView = mItemLink.getTarget().getView();
			 int sourceOffsetX = sourceView.getCurrentXEnd();
			 int targetOffsetX = targetView.getCurrentXStart();
			 int sourceOffsetY = ( sourceView.getCurrentYStart() + sourceView.getCurrentYEnd() ) / 2;
			 int targetOffsetY = ( targetView.getCurrentYStart() + targetView.getCurrentYEnd() ) / 2;
		     if( true == mItemLink.getIsHighlighted() ){
		    	 inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_HighlightedLink );
				 inGraphics.drawLine( sourceOffsetX , sourceOffsetY , targetOffsetX, targetOffsetY );
		    	 // The color is reset to the normal link color after a highlighted line, so later
		    	 // drawing on the same Graphics starts from the normal color.
		    	 inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_NormalLink );
		     } else {
		    	 inGraphics.setColor( TaxonomyConstants.TAXONOMY_COLOR_NormalLink );
		    	 inGraphics.drawLine( sourceOffsetX , sourceOffsetY , targetOffsetX, targetOffsetY );
		     }
		}
	}
}
