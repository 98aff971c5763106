/*
 * Represents one directed parent-to-child edge between two items and carries its highlight flag.
 * Building it also builds its ItemLinkView, which registers itself with the taxonomy's item view
 * panel, so no separate step is needed to make the edge drawable.
 */
package edu.eltarix.acharya.utilities.conceptmap;

public class ItemLinkModel {
	
	private TaxonomyModel mTaxonomyModel = null;
	private ItemModel mSource =  null;
	private ItemModel mTarget = null;
	private ItemLinkView mView = null;
	/**
	 * The ancestor-path highlighting in ItemModel sets this flag, and ItemLinkView reads it to
	 * pick the line color.
	 */
	private boolean mIsHighlighted = false;
	
	public ItemLinkModel( TaxonomyModel inTaxonomyModel , ItemModel inSource, ItemModel inTarget) {
		mSource = inSource;
		mTarget = inTarget;
		mTaxonomyModel = inTaxonomyModel;
		mView = new ItemLinkView( mTaxonomyModel , this );
	}
	
	public ItemModel getTarget(){
		return mTarget;
	}
	
	public ItemModel getSource(){
		return mSource;
	}
	
	public boolean getIsHighlighted(){
		return mIsHighlighted;
	}
	
	public void setIsHighlighted( boolean inIsHighlighted ){
		mIsHighlighted = inIsHighlighted;
	}
}
