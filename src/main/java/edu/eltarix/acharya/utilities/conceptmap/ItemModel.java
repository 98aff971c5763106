/*
 * Holds one node of a tree of named items: its parent, its depth level (the root is 0 and each
 * child is its parent's level plus one), and a vector of outgoing links whose targets are its
 * children. The constructor creates the node's ItemView and ItemMouseoverView, which register with
 * the taxonomy's panel. Presses arrive from ItemView, notify the taxonomy, and toggle expansion.
 * Visibility depends only on the direct parent's expanded flag. Layout walks the tree
 * children-first, sharing one per-level row array. Highlighting climbs from a node to the root,
 * marking each ancestor and the link it followed.
 */
package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Graphics;
import java.util.Vector;

public class ItemModel {
	
	private TaxonomyModel mTaxonomyModel = null;
	/**
	 * One ItemLinkModel per child, kept in insertion order; the first and last entries supply the
	 * endpoints of the ALL wedge in ItemView.
	 */
	private Vector LinkVector = new Vector(10);
	private String mName =  null;
	private boolean mIsHighlighted = false;
	private boolean mIsExpanded =  false;
	/**
	 * This can only become true, because setAreChildrenAll ignores false, so once a node's
	 * children are marked ALL the mark stays.
	 */
	private boolean mAreChildrenAll = false;
	private ItemModel mParent = null;
	private ItemView mView = null;
	private ItemMouseoverView mMouseoverView = null;
	private int mLevel  = 0;
	private boolean mShowName = true;
	private String mDescription = null;

	
	public ItemModel( TaxonomyModel inTaxonomyModel , ItemModel inParent, String inName ) {
		mName = inName;
		mParent = inParent;
		mTaxonomyModel = inTaxonomyModel;
		mDescription = null;
		mView = new ItemView( mTaxonomyModel , this );
		mMouseoverView = new ItemMouseoverView( mTaxonomyModel ,this );
		if( null == mParent ){
			mLevel = 0;
		} else {
			mLevel = mParent.getLevel() + 1;
		}
	}

	public int getLevel(){
		return mLevel;
	}
	
	public ItemModel getParent(){
		return mParent;
	}
	
	/**
	 * Returns the first child, or null when there are no links; getLastLinkItem does the same with
	 * the last entry.
	 */
	public ItemModel getFirstLinkItem(){
		ItemModel itemModel = null;
		if( LinkVector.size() > 0 ){
			itemModel = ((ItemLinkModel)LinkVector.elementAt(0)).getTarget();
		}
		return itemModel;
	}
	
	public ItemModel getLastLinkItem(){
		ItemModel itemModel = null;
		if( LinkVector.size() > 0 ){
			itemModel = ((ItemLinkModel)LinkVector.elementAt(LinkVector.size()-1)).getTarget();
		}
		return itemModel;
	}

	public ItemView getView(){
		return mView;
	}
	
	public String getName(){
		return mName;
	}
	
	public String getDescription(){
		return mDescription;
	}
	
	public void setDescription( String inDescription ){
		mDescription = inDescription;
	}
	
	public boolean getIsHighlighted(){
		return mIsHighlighted;
	}
	
	public boolean getAreChildrenAll(){
		return mAreChildrenAll;
	}
	
	public boolean getIsExpanded(){
		return mIsExpanded;
	}
	
	public boolean getShowName(){
		return mShowName;
	}
	
	/**
	 * Sets the flag on this node and then, depth first, on every node reachable through its links.
	 */
	public void setShowNameRecursive( boolean show ){
		mShowName = show;
		for( int element = 0 ; element < LinkVector.size() ; element++ ){
			((ItemLinkModel)LinkVector.elementAt(element)).getTarget().setShowNameRecursive(show);
		}
	}
	
	public void paintMouseover( Graphics inGraphics ){
			mMouseoverView.drawMouseover( inGraphics );
	}

	/**
	 * Only the direct parent is checked, not the grandparent. That is why collapsing always
	 * recurses down and clears every descendant's expanded flag.
	 */
	public boolean isThisItemVisible(){
		if( null == mParent ){
			return true;
		}else if( true == mParent.getIsExpanded() ){
			return true;
		}
		return false;		
	}
	
	public void addLink( ItemModel inTargetItem ){
		LinkVector.addElement( new ItemLinkModel(mTaxonomyModel, this, inTargetItem ) );
	}
	
	public boolean hasDescendants(){
		return LinkVector.size() > 0;
	}
	
	public int getNumChildren(){
		return LinkVector.size();
	}
	
	/**
	 * The flag lives on the parent, so it describes the whole sibling group. On a root, mParent is
	 * null and both this setter and getIsAnAnd throw NullPointerException.
	 */
	public void setIsAnAnd( boolean inIsAnAnd ){
		mParent.setAreChildrenAll( inIsAnAnd );
	}
	
	public boolean getIsAnAnd(){
		return mParent.getAreChildrenAll();
	}
	
	/**
	 * Removes only the first link whose target is this exact object (compared by identity, not
	 * name) and reports whether such a link was found.
	 */
	public boolean removeLink( ItemModel inTargetItemModel ) {
		boolean status = false;
		for( int inx = 0 ; inx < LinkVector.size() ; inx++ ){
			if( inTargetItemModel == ((ItemLinkModel)LinkVector.elementAt(inx)).getTarget() ){
				LinkVector.removeElementAt(inx);
		        status = true;
		        break;
			}
		}
		return status;
	}

	/**
	 * Collapsing always cascades to every descendant. Expanding cascades, and also expands all
	 * ancestors, only when inSendOnwards is true.
	 */
	public void setIsExpanded( boolean inIsExpanded , boolean inSendOnwards ){
		mIsExpanded  = inIsExpanded;
		if( ( true == inSendOnwards ) || ( false == mIsExpanded ) ){
			setIsExpandedRecursive( mIsExpanded );
		}
	}
	
	public void processMousePressAndRelease(){
		// constraint here is that only visible items should ever register a user input
		if( true == isThisItemVisible() ){
			// The second argument is true when this press will expand the item and false when it
			// will collapse it.
			mTaxonomyModel.notifyObserversOfSelection( this, ( false == mIsExpanded ) );
			if( true == mIsExpanded ){
				// The collapse cascades downward. Without that, a grandchild whose own parent
				// stayed expanded would still report itself visible under a collapsed ancestor.
				setIsExpanded( false , true );
			}else {
				// only expand current item do not expand descendants aka false
				setIsExpanded( true , false );
			}
		}		
	}
	
	public void setIsHighlighted( boolean inIsHighlighted ){
		mIsHighlighted  = inIsHighlighted;
	}
	
	// inHighlight true continues highlighting up the taxonomy 
	// methods must work in pair
	public void setIsHighlightedAncestorPath( boolean inHighlight ){
		setIsHighlighted( inHighlight );
		if( null != mParent ){
			mParent.setIsHighlightedAncestorRecursive( mName , inHighlight );
		}
	}

	// name is the immediate prior ancestor method parent.setIsHighlightedAncestorRecursive()
	// methods must work in pair
	private void setIsHighlightedAncestorRecursive( String inImmediatePriorAncestor , boolean inHighlight ){
		setIsHighlighted( inHighlight );

		// highlight link before the immediate ancestor
		for( int link = 0 ; link < LinkVector.size() ; link++ ){
		    // Links are matched by the child's name, so if siblings share a name only the first
		    // matching link is marked.
		    if( inImmediatePriorAncestor.equals( ((ItemLinkModel)LinkVector.elementAt(link)).getTarget().getName() ) ){
		    	((ItemLinkModel)LinkVector.elementAt(link)).setIsHighlighted(inHighlight);
		    	break;
		    }
		}
		
        // keep on going up the tree
		if( null != mParent ){
			mParent.setIsHighlightedAncestorRecursive( mName , inHighlight );
		}
	}
	
	public void setAreChildrenAll( boolean inAreChildrenAll ){
		if( true == inAreChildrenAll ){
			mAreChildrenAll  = inAreChildrenAll;
		}
	}
	
	/**
	 * Recurses to the root first, then appends this name. For root A, child B and grandchild C,
	 * the grandchild returns [A, B, C].
	 */
	public Vector getFullName(){
		Vector fullName = null;
		
		if( null == mParent ) {
			fullName =  new Vector(10);
			fullName.addElement(mName);
		} else {
	        fullName = mParent.getFullName();
	        String spaces = new String();
			fullName.addElement( new StringBuffer().append(spaces).append(mName).toString() );
		}
		
		return fullName ;
		
	}
	
	/**
	 * Walks a path of names starting here. The first name must equal this node's name, and the
	 * rest of the path is searched through each child in link order, returning the first hit. An
	 * empty path or a mismatch gives null. For example, [A, B] on node A returns A's child named
	 * B.
	 */
	public ItemModel findItem( Vector inLabel ){
		
		if( inLabel.size() < 1 ){
		    return null;
		}
		    
		String startingName = (String)inLabel.elementAt(0);
		if( startingName.equals( mName) ){
			if( inLabel.size() == 1 ){
			    return this;
			}
			Vector newLabel = TaxonomyUtil.cloneAndRemoveFirst( inLabel );
			ItemModel foundItem = null;
		    for( int link = 0 ; link < LinkVector.size() ; link++ ){
		    	foundItem =  ((ItemLinkModel)LinkVector.elementAt(link)).getTarget().findItem( newLabel );
		    	if( null != foundItem ){
		    	    return foundItem;
		    	}
		    }
		    return null;
		}
		return null;
	}
	
	/**
	 * Adds every node in this subtree whose name equals inItemName to the given vector, parent
	 * before children, and returns that vector.
	 */
	public Vector findItemSingleName( Vector inVector , String inItemName ){
		
		if( mName.equals( inItemName ) == true ){
			inVector.addElement(this);
		}
		
		for( int link = 0 ; link < LinkVector.size() ; link++ ){
	    	inVector =  ((ItemLinkModel)LinkVector.elementAt(link)).getTarget().findItemSingleName( inVector , inItemName );
	    }
	    return inVector;
	}
	
	public void dumpToConsole(){
		
		Vector fullName = getFullName();
		String fullText = TaxonomyUtil.convertFullNameToText( fullName );
		System.out.println( fullText );
		
		// continue going down the tree 
	    for( int link = 0 ; link < LinkVector.size() ; link++ ){
	    	((ItemLinkModel)LinkVector.elementAt(link)).getTarget().dumpToConsole();
	    }
				
	}
	
	
	/**
	 * Resets grid positions to 0 for the whole subtree, hidden nodes included, before layoutModel
	 * assigns new ones.
	 */
	public void clearLayout(){
		
	    mView.setHorizontalPos(0);
	    mView.setVerticalPos(0);
	    
		// continue going down the tree -- the entire tree must be processed
	    for( int link = 0 ; link < LinkVector.size() ; link++ ){
	    	((ItemLinkModel)LinkVector.elementAt(link)).getTarget().clearLayout();
	    }
	    
	}
	
	/**
	 * Assigns each visible node a column (its level) and a row, mutating the shared inHeights
	 * array in place. inHeights holds the next free row for each level, and the loops index levels
	 * up to 9. Children are placed first, then the parent is centered on the rows they took. A
	 * hidden node returns at once, so its subtree is left unplaced.
	 */
	public int[] layoutModel( int[] inHeights ){
		
		if( false == isThisItemVisible() ) {
		    return inHeights;
		}
		
		// continue going down the tree -- the entire tree must be processed
	    for( int link = 0 ; link < LinkVector.size() ; link++ ){
	    	((ItemLinkModel)LinkVector.elementAt(link)).getTarget().layoutModel( inHeights );
	    }
	    
		{
			int maxHeightOfChildren = 0;
			mView.setHorizontalPos(mLevel);

			// Finds the furthest row reached at this level or any deeper one, which includes the
			// rows just taken by this node's descendants.
			for( int level = mLevel ; level < 10 ; level ++ ){
				if( inHeights[level] > maxHeightOfChildren ){
					maxHeightOfChildren = inHeights[level];
				}
			}
			
			// Example with all rows at 0: the first leaf child at level 1 gets row 0 and the
			// second gets row 1, leaving 2 for levels 1 and up. The root then sees a maximum of 2
			// against its own 0, so it is placed at row 0 + 2/2 = 1 and level 0 becomes 2.
			if( maxHeightOfChildren > inHeights[mLevel] ){
	            int incrementY = ( maxHeightOfChildren - inHeights[mLevel] ) / 2;
	            mView.setVerticalPos( inHeights[mLevel] + incrementY );
	            inHeights[mLevel] = maxHeightOfChildren;
			} else {
				mView.setVerticalPos( inHeights[mLevel]  );
				inHeights[mLevel] = inHeights[mLevel] + 1;              
			}
			
            // Pushes this level and every deeper level past this node's row, so later siblings and
            // their subtrees start below it.
            for( int level = mLevel ; level < 10 ; level++ ){
            	if( inHeights[level] < ( mView.getVerticalPos() + 1 ) ){
            		inHeights[level] = mView.getVerticalPos() + 1;
            	}
            }
		} 
        
        return inHeights;
		
	}
	
	/**
	 * Counts this node by adding one to its level's entry in place.
	 */
	public int[] getMaxHeightOfDescendants( int[] inHeights ){
	    
		inHeights[mLevel] = inHeights[mLevel] + 1;
	    
	    return inHeights;
	    
	}
	
	/**
	 * Sets the flag across the whole subtree. When expanding, it also expands every ancestor so
	 * the subtree is reachable from a visible root.
	 */
	private void setIsExpandedRecursive( boolean inIsExpanded ){
		// reset itself
		mIsExpanded  = inIsExpanded;
		
		// now the kids -- careful there is no optimization here
		for( int link = 0 ; link < LinkVector.size() ; link++ ){
	    	((ItemLinkModel)LinkVector.elementAt(link)).getTarget().setIsExpandedRecursive( inIsExpanded );
	    } 
		
		if( true == mIsExpanded ){
			if( null !=  mParent ){
			    mParent.expandAncestors();
			}
		}
				
	}
	
	private void expandAncestors(){
		mIsExpanded = true;
		if( null != mParent ){
		    mParent.expandAncestors();
		}
	}

}
