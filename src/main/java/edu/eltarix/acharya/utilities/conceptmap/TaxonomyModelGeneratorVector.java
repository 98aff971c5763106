package edu.eltarix.acharya.utilities.conceptmap;

import java.util.Vector;

/**
 *	Supporting class to read from different file formats
 */
class TaxonomyModelGeneratorVector {

/**
 * During symbolic parsing exactly one of these flags is true: waiting for a name or closing brace,
 * or for a description or opening brace.
 */
private boolean     mIsWaitingForNameOrClosingBrace      = false;
private boolean     mIsWaitingForDescriptionOrOpenBrace  = false;

/**
 * Holds the current name at each depth; entries 0 through mCurrentLevel form the path of the next
 * item.
 */
private String[]    mCurrentLevelNames                   = new String[TaxonomyConstants.TAXONOMY_MAX_LEVELS];
private int         mCurrentLevel                        = 0;

private TaxonomyModel    model = null;


/** 
 *	SO this assumes that the input is trimmed, since it is not big deal to process that at a readFromFile()
 *	level. Otherwise, we would have to have another vector.
 */
public TaxonomyModelController
generateModelFromSymbolicFormatVector(Vector  fItemVector)
{
	model = new TaxonomyModel();
	Vector  rootNames = new Vector(100);
	String  line = null;
	boolean  status = true;
	String  errorString = null;

	// State is reset so one generator can parse several vectors; the model is recreated on each
	// call.
	mCurrentLevel = 0;
	mIsWaitingForNameOrClosingBrace = true;
	mIsWaitingForDescriptionOrOpenBrace = false;

	for (int i = 0; i < fItemVector.size(); i++) {
		line = (String)fItemVector.elementAt(i);

		if (false == parseNextLine(line)) {
			model.setModelInvalid(errorString);
			return new TaxonomyModelController(model);
		}
	}

	return new TaxonomyModelController(model);
}


public TaxonomyModelController
generateModelFromLineFormatVector(Vector  fItemVector)
{
	TaxonomyModel  model = new TaxonomyModel();
	String  line = null;
	String  lastAddedFullName = null;
	boolean  status = true;
	String  errorString = null;

	for (int i = 0; i < fItemVector.size(); i++) {
		line = (String)fItemVector.elementAt(i);

		/* ------- check if it is a description, or a blank or comma line
		 * a description is added to the last added item, anything else here is bad data
		 */
		if ((true == line.startsWith(",")) || (true == line.equals(""))  ||
				   (true == line.startsWith(TaxonomyConstants.TAXONOMY_LINE_FORMAT_Description))) {
			if (true == line.startsWith(TaxonomyConstants.TAXONOMY_LINE_FORMAT_Description)) {
				// substring(1) drops the ";" marker; unlike the symbolic format, the text is not
				// trimmed.
				status = model.setItemDescription(lastAddedFullName, 
														line.substring(1, line.length()));
				if (false == status) {
					errorString = "Error adding description to item: " + lastAddedFullName;
				}
			}
			else {
				status = false;
				errorString = "Bad data. Line : " + line;
			}
		}

		// ------ must be an add operation
		else {
			status = model.addItem(line);
			if (false == status) {
				errorString = "Error adding item: " + line;
			}

			lastAddedFullName = line;
		}

		if (false == status) {
			model.setModelInvalid(errorString);
			return new TaxonomyModelController(model);
		}
	}

	return new TaxonomyModelController(model);
}


/*
 *	Work-horse state machine to process each line of the input
 *		NOTE: the assumption is that the primary check (waiting for node name, or ending a level) is first
 */
private boolean
parseNextLine(String  fLine)
{
	// blank lines do not exist in the new format
	if (0 == fLine.length()) {
		// Empty lines are accepted in either state and change nothing.
		return true;
	}

	/* -----------------------
	 * check if it's a string to use as a node, or the end of a level
	 */
	if (true == mIsWaitingForNameOrClosingBrace) {
		switch (fLine.charAt(0)) {
			case TaxonomyConstants.TAXONOMY_SYMBOLIC_ClosingAndBrace:
			case TaxonomyConstants.TAXONOMY_SYMBOLIC_ClosingOrBrace:
				// The parser still waits for a name, so the next name is placed at the outer
				// level.
				mCurrentLevel--;
			break;

			default:
				/*
				 * save it as the element at this level, and add the node
				 * named by the elements of all levels up to this one
				 */
				mCurrentLevelNames[mCurrentLevel] = fLine;
				mIsWaitingForNameOrClosingBrace = false;
				mIsWaitingForDescriptionOrOpenBrace = true;

				Vector  node = new Vector();
				int  i;

				// At level 2 with names a, b, c this adds path [a, b, c]; a name at level 0
				// becomes a new root and replaces the tree.
				for (i = 0; i <= mCurrentLevel; i++) {
					node.addElement(mCurrentLevelNames[i]);
				}

				// The result is not checked, so parsing continues when the parent is not found.
				model.addItem(node, false);

			break;
		}

		return true;
	}


	/* -----------------------
	 * check if it has a description for this node, or the start
	 * of a node ("(" or "{")
	 */
	if (true == mIsWaitingForDescriptionOrOpenBrace) {
		switch (fLine.charAt(0)) {
			case TaxonomyConstants.TAXONOMY_SYMBOLIC_OpeningOrBrace:
			case TaxonomyConstants.TAXONOMY_SYMBOLIC_OpeningAndBrace:
				/*
				 * we have a new level whose name we will now wait for
				 */
				mIsWaitingForNameOrClosingBrace = true;
				mIsWaitingForDescriptionOrOpenBrace = false;

				// check for AND
				if (fLine.charAt(0) == TaxonomyConstants.TAXONOMY_SYMBOLIC_OpeningAndBrace) {
					// Marks the item just added, which is the parent of the level being opened.
					model.setLastItemToAll();
				}

				mCurrentLevel++;
			break;

			case TaxonomyConstants.TAXONOMY_SYMBOLIC_Description:
				// add a description

				String  description = fLine.substring(1, fLine.length());
				description = description.trim();
				model.setItemDescriptionForLastItem(description);

			break;

			default:
				// any other line is ignored
			break;
		}

		return true;
	}

	return false;
}


}; // end class TaxonomyModelGeneratorVector
