package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Color;

/**
 * Common values and constants for taxonomy program.
 */
class TaxonomyConstants {

public final static int     TAXONOMY_VERSION_MAJOR              = 1;
public final static int     TAXONOMY_VERSION_MINOR              = 0;

public final static boolean DYNAMIC_LAYOUT_AS_ITEMS_EXPANDED = true;
/**
 * Sizes the per-level count and name arrays, so levels run from 0 to 9.
 */
public final static int     TAXONOMY_MAX_LEVELS                 = 10;

/*
 *	COLOR
 */
public final static Color   TAXONOMY_COLOR_HighlightedLink      = Color.blue.darker();
public final static Color   TAXONOMY_COLOR_NormalLink            = Color.black;
public final static Color   TAXONOMY_COLOR_NormalNode            = Color.blue.darker().darker();
public final static Color   TAXONOMY_COLOR_HighlightedNode       = Color.blue.darker();
public final static Color   TAXONOMY_COLOR_MouseoverFill         = Color.yellow;
public final static Color   TAXONOMY_COLOR_MouseoverText         = Color.black;


/*
 *	File Format
 */
// the character sequence that denotes the start of a line that contains only the description
public static final String TAXONOMY_LINE_FORMAT_Description = ";";

// the character used to separate the levels in the "line" description - it is combined with the names
public static final String TAXONOMY_LINE_FORMAT_Separator = ".";

//-----------------------------------------
// the character that starts a line with a description for the current level item
public static final char TAXONOMY_SYMBOLIC_Description    = '@';

// the character which starts a new level
public static final char TAXONOMY_SYMBOLIC_OpeningOrBrace = '(';
/**
 * '{' opens a level and marks the item just added as having "all" children; '(' opens a plain
 * level.
 */
public static final char TAXONOMY_SYMBOLIC_OpeningAndBrace = '{';

// the character which ends the current level
public static final char TAXONOMY_SYMBOLIC_ClosingOrBrace = ')';
/**
 * Either closing character ends the current level; the parser does not match it against the
 * opener.
 */
public static final char TAXONOMY_SYMBOLIC_ClosingAndBrace = '}';


} // end class TaxonomyConstants
