/*
 * Facade over a TaxonomyModel. Full-name methods pass dotted paths straight to the model.
 * Single-name methods first resolve a bare name with findItemSingleName, then act on that item's
 * full name. They return false when no item matches.
 */
package edu.eltarix.acharya.utilities.conceptmap;

/*
 *	Interface into generated class
 */
public class TaxonomyModelController {

private TaxonomyModel  mTaxonomyModel = null;


public
TaxonomyModelController(TaxonomyModel fTM)
{
	mTaxonomyModel = fTM;
}


public ItemViewPanel
getItemViewPanel()
{
	return mTaxonomyModel.getItemViewPanel();
}


public void 
registerSelectionObserver(TaxonomyModelObserver fObserver) 
{
	mTaxonomyModel.registerSelectionObserver(fObserver);
}


public boolean
setShowItemNames(boolean fShow)
{
	// False when the model has no root yet.
	return mTaxonomyModel.setShowName(fShow);
}

public void
setEnableMouseover(boolean fEnable)
{
	mTaxonomyModel.setEnableMouseover(fEnable);
}


public boolean
highlightItemFullName(String fFullPath, boolean fADD)
{
	return mTaxonomyModel.highlightItem(fFullPath, fADD);
}


public boolean
highlightItemSingleName(String fItemName, boolean fADD)
{
	boolean  result = false;

	// Null when there is no root or the name matches zero items or several items.
	ItemModel  io = mTaxonomyModel.findItemSingleName(fItemName);

	if (null != io) {
		// getFullName returns a Vector, so the Vector overload is used and text conversion is
		// skipped.
		result = mTaxonomyModel.highlightItem(io.getFullName(), fADD);
	}

	return result;
}


public boolean
highlightPathFullName(String fFullPath, boolean fADD)
{
	return mTaxonomyModel.highlightPath(fFullPath, fADD);
}


public boolean
highlightPathSingleName(String fItemName, boolean fADD)
{
	boolean  result = false;

	ItemModel  io = mTaxonomyModel.findItemSingleName(fItemName);

	if (null != io) {
		result = mTaxonomyModel.highlightPath(io.getFullName(), fADD);
	}

	return result;
}


public boolean
expandItemFullName(String fFullPath, boolean fExpanded, boolean fRecursive)
{
	return mTaxonomyModel.expandItem(fFullPath, fExpanded, fRecursive);
}


public boolean
expandItemSingleName(String fItemName, boolean fExpanded, boolean fRecursive)
{
	boolean  result = false;

	ItemModel  io = mTaxonomyModel.findItemSingleName(fItemName);

	if (null != io) {
		result = mTaxonomyModel.expandItem(io.getFullName(), fExpanded, fRecursive);
	}

	return result;
}


}; // end class TaxonomyModelController
