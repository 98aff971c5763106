/*
 * AWT panel that draws a taxonomy's item views and link views on a grid and tracks hovering,
 * pressing and releasing over the items. Views are appended with addItemView and addItemLinkView.
 * paint has the model lay itself out and sizes grid cells from the panel size, the row count and
 * the column count. It then draws items, links, ALL specifiers and finally a mouseover pop-up. The
 * mouse handlers hit-test views with isCoordinateInCurrentDrawArea, and a press followed by a
 * release on the same view calls processMousePressAndRelease.
 */
package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/** 
 * This panel displays ItemViews.
 *
 */
public class ItemViewPanel extends Panel
                           implements MouseListener, 
                                      MouseMotionListener
{

private TaxonomyModel  mTaxonomyModel              = null;
private Vector         mItemViewVector             = new Vector(25);
private Vector         mItemLinkViewVector         = new Vector(25);
/**
 * View under the most recent press inside an item; every release clears it, so it only pairs a
 * press with the release that follows.
 */
private ItemView       mLastPressed               = null;
/**
 * Survives later releases elsewhere; replaced only by the next completed press and release on one
 * view.
 */
private ItemView       mLastPressedAndReleased    = null;
/**
 * Gates both hover tracking in mouseMoved and pop-up drawing in paint.
 */
private boolean        mMouseoverEnabled         = true;

// used to display mouseover info
private ItemModel  mCurrentMouseoverItem      = null;
/**
 * Pointer position recorded when the hovered item last changed.
 */
private int           mCurrentMouseoverX          = 0;
private int           mCurrentMouseoverY          = 0;


public
ItemViewPanel(TaxonomyModel fToTaxonomyModel)
{
	super();

	// The panel listens to its own mouse events, so the handlers below act only on this panel's
	// coordinates.
	this.addMouseListener(this);
	this.addMouseMotionListener(this);

	mTaxonomyModel = fToTaxonomyModel;
}


public void
addItemView(ItemView fTaxonomyItem)
{
	mItemViewVector.addElement(fTaxonomyItem);
}


public void
addItemLinkView(ItemLinkView fTaxonomyItemLink)
{
	mItemLinkViewVector.addElement(fTaxonomyItemLink);
}


public void
paint(Graphics g)
{
	/*
	 *	For the layout
	 *	Find out howmany rows there will be ... say = n (max vertical position +1)
	 * 	Find out how many columns there will be ... say = m
	 *
	 *	For each row = maxv
	 *		For each col = maxh
	 */

	if (false == mTaxonomyModel.isModelValid()) {
		// An invalid model shows only its error text at (20,20) and skips layout and drawing.
		g.setColor(Color.black);
		g.setFont(new Font("MONOSPACED", Font.PLAIN, 14));
		g.drawString("ERROR: " + mTaxonomyModel.getModelConstructionError(), 20, 20);

		return;
	}

	// Nothing to draw before the first item is added.
	if (null == mTaxonomyModel.getRootItem()) {
		return;
	}


	// Positions are recomputed on every paint; TaxonomyModel.layoutModel dereferences the root,
	// hence the null check above.
	mTaxonomyModel.layoutModel();

	int  maxv = 0;
	for (int i = 0; i < mItemViewVector.size(); i++) {
		ItemView ti = (ItemView)mItemViewVector.elementAt(i);
		if (maxv < ti.getVerticalPos())
			maxv = ti.getVerticalPos();
	}
	// Row count is the deepest vertical position plus one, e.g. positions 0 to 3 give 4 rows.
	maxv++;

	// find how many columns based upon indentation level
	int[]  numXPerLevel = new int[TaxonomyConstants.TAXONOMY_MAX_LEVELS];

	for (int i = 0; i < mItemViewVector.size(); i++) {
		ItemView ti = (ItemView)mItemViewVector.elementAt(i);
		int l = ti.getTarget().getLevel();

		// The level indexes the array, so it must be below TAXONOMY_MAX_LEVELS (10).
		numXPerLevel[l]++;
	}

	int  numx = 0;
	int  i = 0;
	// Columns are the leading run of non-empty levels, e.g. counts {1,3,0,2} give 2; maxh must be
	// nonzero for the division below.
	while (i < numXPerLevel.length && numXPerLevel[i] != 0) {
		numx++;
		i++;
	}
	int  maxh = numx;

	// One fiftieth of the height is taken off the drawing area.
	int  fs = this.getSize().height / 50;
	int  canvas_height = this.getSize().height - fs;
	int  canvas_width  = this.getSize().width;
	// Example for a 600x400 panel with 3 columns and 4 rows: fs=8, h=200, v=392/4=98, itemw=133,
	// itemh=70; 70*6 is not above 133*5, so itemh stays 70, which selects font size 16.
	int  h = canvas_width  / maxh;
	int  v = canvas_height / maxv;
	int  itemw = h*10/15;
	int  itemh = v*10/14;
	// Caps item height at five sixths of item width.
	if (itemh*6 > itemw*5) {
		itemh = itemw*5/6;
	}
	int  Y_VERT_GRAPH_to_PIX = v;
	int  X_HOR_GRAPH_to_PIX  = h;
	int  X_MOUSEOVER_GRAPH   = 0;
	int  Y_MOUSEOVER_GRAPH   = 0;
	int  size = 0;

	if      (itemh < 20) size = 14;
	else if (itemh < 30) size = 15;
	else                 size = 16;


	Font of = g.getFont();
	g.setFont(new Font("SANS", Font.BOLD, size));

	for (i = 0; i < mItemViewVector.size(); i++) {
		ItemView ti = (ItemView)mItemViewVector.elementAt(i);
		int h1 = ti.getHorizontalPos();
		int v1 = ti.getVerticalPos();

		// Each item sits in its cell, offset by a quarter cell, e.g. h1=1 with h=200 gives x=250.
		ti.drawItem(g, 
								X_HOR_GRAPH_to_PIX*h1 + X_HOR_GRAPH_to_PIX/4,
								Y_VERT_GRAPH_to_PIX*v1 + Y_VERT_GRAPH_to_PIX/4,
								itemw,
								itemh);
	}

	// Links are drawn after all items.
	for (i = 0; i < mItemLinkViewVector.size(); i++) {
		ItemLinkView til = (ItemLinkView)mItemLinkViewVector.elementAt(i);

		til.drawItemLink(g);
	}

	/*
	 * Draw the All circle at the end so that all relation links are
	 * drawn before the All link
	 */
	for (i = 0; i < mItemViewVector.size(); i++) {
		ItemView ti = (ItemView)mItemViewVector.elementAt(i);

		ti.drawALLSpecifier(g);
	}

	// draw mouseover info
	if (null != mCurrentMouseoverItem && true == mMouseoverEnabled) {
		// don't show the pop-up if the item is not displayed
		if (true == mCurrentMouseoverItem.isThisItemVisible()) {
			// Drawn last so the pop-up lies over items and links.
			mCurrentMouseoverItem.paintMouseover(g);
		}
	}


	java.lang.Runtime.getRuntime().gc();
}


public ItemView
getLastPressed()
{
	return mLastPressed;
}


public ItemView
getLastPressedAndReleased()
{
	return mLastPressedAndReleased;
}


// MouseMotionListener

public void
mouseDragged(MouseEvent e)
{
}


public void
mouseMoved(MouseEvent e)
{
	// The current hover is kept while the pointer stays in its view; otherwise the first view
	// containing the point wins. A repaint happens only when the hovered item changes.
	int  x = e.getX();
	int  y = e.getY();

	boolean  foundCurrentMouseover = false;

	//
	// Check if the existing mouseover is still active
	//
	if (true == mMouseoverEnabled) {
		if (null != mCurrentMouseoverItem) {
			if (true == mCurrentMouseoverItem.getView().isCoordinateInCurrentDrawArea(x, y)) {
				foundCurrentMouseover = true;
			}
		}

		if (false == foundCurrentMouseover) {
			ItemModel  possible = null;

			//
			// Find mouseover item in drawn objects list
			//
			for (int i = 0; i < mItemViewVector.size(); i++) {
				ItemView  io = (ItemView) mItemViewVector.elementAt(i);
				if (true == io.isCoordinateInCurrentDrawArea(x, y)) {
					possible = io.getTarget();
					break;
				}
			}

			if (null != possible) {
				if (possible != mCurrentMouseoverItem) {
					mCurrentMouseoverItem = possible;
					mCurrentMouseoverX = x;
					mCurrentMouseoverY = y;
					repaint();
				}
			}
			else {
				if (null != mCurrentMouseoverItem) {
					mCurrentMouseoverItem = null;
					repaint();
				}
			}
		}
	}
	else {
		// nothing to do .. mouseover is not enabled
	}
}


// MouseListener

public void
mouseClicked(MouseEvent e)
{
}


public void
mouseEntered(MouseEvent e)
{
}


public void
mouseExited(MouseEvent e)
{
}


public void
mousePressed(MouseEvent e)
{
	int  x = e.getX();
	int  y = e.getY();

	ItemView  pressed = null;

	// Unlike mouseMoved, this keeps the last matching view, so where views overlap the later-added
	// one wins.
	for (int i = 0; i < mItemViewVector.size(); i++) {
		ItemView  io = (ItemView)mItemViewVector.elementAt(i);
		if (true == io.isCoordinateInCurrentDrawArea(x, y)) {
			pressed = io;
		}
	}

	// A press outside every view leaves the previous mLastPressed in place.
	if (null != pressed) {
		mLastPressed = pressed;
		repaint();
	}
}


public void
mouseReleased(MouseEvent e)
{
	int  x = e.getX();
	int  y = e.getY();

	ItemView  released = null;

	for (int i = 0; i < mItemViewVector.size(); i++) {
		ItemView  io = (ItemView)mItemViewVector.elementAt(i);
		if (true == io.isCoordinateInCurrentDrawArea(x, y)) {
			released = io;
		}
	}

	if (null != released) {
		// A click completes only when the release lands on the pressed view; the fields are
		// updated before the view is notified.
		if (released == mLastPressed) {
			mLastPressedAndReleased = released;
			mLastPressed = null;
			released.processMousePressAndRelease();
		}
		else {
			mLastPressed = null;
		}
	}
	else {
		mLastPressed = null;
	}

	// Repaints after every release, matched or not.
	repaint();
}


public void
setEnableMouseover(boolean flag)
{
	// Disabling keeps the current hover item, but paint hides its pop-up while disabled.
	mMouseoverEnabled = flag;
}


}; // end class ItemViewPanel
