package edu.eltarix.acharya.utilities.conceptmap;

import java.util.Vector;

/**
 * Holds the item tree, the error state and the one view panel; the model is valid only while no
 * error string is set.
 */
public class TaxonomyModel {

private ItemModel     mRootItem;
private ItemViewPanel  mItemViewPanel               = null;
private Vector         mSelectionObserverVector     = new Vector(5); 

private String          mErrorString                = null;

private ItemModel     mLastItemAdded              = null;  // the last sub-item that was added, root = self


public
TaxonomyModel()
{
	// The panel is created here with a back-reference, so each model owns exactly one panel.
	mItemViewPanel = new ItemViewPanel(this);

}


public ItemModel
getRootItem()
{
	return mRootItem;
}


public ItemViewPanel
getItemViewPanel()
{
	return mItemViewPanel;
}


public void
setModelInvalid(String fError)
{
	mErrorString = fError;
}


public boolean
isModelValid()
{
	// Validity is only the absence of an error string, so setModelInvalid(null) makes the model
	// valid again.
	if (null == mErrorString) {
		return true;
	}
	return false;
}


public String getModelConstructionError() { return mErrorString; }


public void
setNewRoot(String fName)
{
	// Replaces the whole tree; all earlier items are dropped.
	mRootItem = new ItemModel(this, null, fName);
}


// -------------------------------------------------------
// selection
// -------------------------------------------------------

public void
registerSelectionObserver(TaxonomyModelObserver tm)
{
	mSelectionObserverVector.addElement(tm);
}


public void
notifyObserversOfSelection(ItemModel  fModelItem, boolean fADD) 
{
	// this just calls all registered observers .. they need to filter out what they care about

	if (false == fModelItem.hasDescendants()) {
		return;
	}

	for (int i = 0; i < mSelectionObserverVector.size(); i++) {
		((TaxonomyModelObserver)mSelectionObserverVector.elementAt(i)).notifyOfSelection(
						TaxonomyUtil.convertFullNameToText(fModelItem.getFullName()),
						fADD);
	}
}


public void 
dumpTreeToConsole()
{
	if (null == mRootItem) {
		System.out.println("NO TREE");
	}
	else {
		mRootItem.dumpToConsole();
	}
}


// -------------------------------------------------------
// ---------- user operations
// -------------------------------------------------------

/*
 *	Add an item to the tree
 *	If the single string is composed of more than one item, they separate levels with a period ('.')
 */
public boolean 
addItem(String fTextItem)
{
	return addItem(TaxonomyUtil.convertTextToFullName(fTextItem), TaxonomyUtil.isTextItemAnAnd(fTextItem));
}


public boolean 
addItem(Vector  fItem)
{
	return addItem(fItem, false);
}


public boolean 
addItem(Vector  fItem, boolean fAndChildrenForParentItem)
{
	// A one-name path always builds a new root, even when a root exists, discarding the previous
	// tree.
	if (1 == fItem.size()) {
		setNewRoot((String)fItem.firstElement());
		mLastItemAdded = mRootItem;
		return true;
	}

	// All names but the last locate the parent; [a, b, c] adds c under a.b. A missing parent
	// returns false and leaves mLastItemAdded unchanged.
	Vector  head = TaxonomyUtil.cloneAndRemoveLast(fItem);
	String  name = (String)fItem.elementAt(fItem.size()-1);

	ItemModel  parent = findItem(head);

	if (null != parent) {
		mLastItemAdded = new ItemModel(this, parent, name);
		parent.addLink(mLastItemAdded);

		if (true == fAndChildrenForParentItem) {
			// Marks the parent, not the new item, as having "all" children.
			parent.setAreChildrenAll(true);
		}

		return true;
	}

	return false;
}


public boolean
highlightItem(String fItem, boolean fADD)
{
	return highlightItem(TaxonomyUtil.convertTextToFullName(fItem), fADD);
}


public boolean
highlightItem(Vector  fItemName, boolean fADD) 
{
	boolean  result = false;

	ItemModel  io = findItem(fItemName);

	if (null != io) {
		io.setIsHighlighted(fADD);
		result = true;
	}

	return result;
}


public boolean
highlightPath(String fItem, boolean fADD)
{
	return highlightPath(TaxonomyUtil.convertTextToFullName(fItem), fADD);
}


public boolean
highlightPath(Vector  fItemName, boolean fADD) 
{
	boolean  result = false;

	ItemModel  io = findItem(fItemName);

	if (null != io) {
		io.setIsHighlightedAncestorPath(fADD);
		result = true;
	}

	return result;
}


public boolean
expandItem(String fItem, boolean fExpanded, boolean fRecursive)
{
	return expandItem(TaxonomyUtil.convertTextToFullName(fItem), fExpanded, fRecursive);
}


public boolean
expandItem(Vector  fItemName, boolean fExpanded, boolean fRecursive) 
{
	boolean  result = false;

	ItemModel  io = findItem(fItemName);
	if (null != io) {
		io.setIsExpanded(fExpanded, fRecursive);
		result = true;
	}

	return result;
}


public void
layoutModel()
{
	// Needs a root. The layout is cleared first, and the per-level counters start at zero for each
	// run.
	mRootItem.clearLayout();

	int[] columnEntryCount = new int[TaxonomyConstants.TAXONOMY_MAX_LEVELS];

	// assumes always start from level 0
	mRootItem.layoutModel(columnEntryCount);
}


public ItemModel
findItem(Vector  fItemName)
{
	if (null == mRootItem) {
		return null;
	}

	return mRootItem.findItem(fItemName);
}


public ItemModel
findItemSingleName(String  fNodeName)
{
	if (null != mRootItem) {
		Vector  buf = new Vector(10);
		Vector  ret = mRootItem.findItemSingleName(buf, fNodeName);

		// Returns an item only when exactly one node has this name; no match or several matches
		// give null.
		if (1 == ret.size()) {
			return (ItemModel)ret.elementAt(0);
		}
	}

	return null;
}


/**
 *	Show|hide all ItemModel names
 */
public boolean
setShowName(boolean  fShow)
{
	if (null != mRootItem) {
		mRootItem.setShowNameRecursive(fShow);
		return true;
	}

	return false;
}


/**
 *	Enable|disable the display of an item's full name when the mouse is over it
 */
public void
setEnableMouseover(boolean fEnable)
{
	mItemViewPanel.setEnableMouseover(fEnable);
}


/**
 *	Each item can have a short description that will be displayed in a visual fashion
 */
public boolean
setItemDescription(String  fFullNodeName, String  fDesc)
{
	ItemModel  io = findItem(TaxonomyUtil.convertTextToFullName(fFullNodeName));

	if (null != io) {
		io.setDescription(fDesc);
		return true;
	}

	return false;
}


/*
 *	Convenience method to add a description to the last node (leaf, interior, etc) that was added
 */
public boolean
setItemDescriptionForLastItem(String fDescription)
{
	// Applies to whatever addItem last created, including a new root.
	if (null != mLastItemAdded) {
		mLastItemAdded.setDescription(fDescription);
		return true;
	}

	return false;
}


public boolean
setLastItemToAll()
{
	if (null != mLastItemAdded) {
		mLastItemAdded.setAreChildrenAll(true);
		return true;
	}

	return false;
}


}; // end class TaxonomyModel
