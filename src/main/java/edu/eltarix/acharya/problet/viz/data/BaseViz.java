/*
 * Common contract for drawable visualizers. Subclasses draw themselves at a given top-left
 * position within a maximum width and return the height they used. They also take mouse clicks
 * through respond and refresh from their model through update.
 */
package edu.eltarix.acharya.problet.viz.data;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

abstract public class BaseViz {
  /**
   * Subclasses set the position fields during draw, so getTopY reports the position from the most
   * recent draw.
   */
  protected int topLeftX;
  protected int topLeftY;
  protected int width;
  protected int height;

  protected abstract int draw( Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY, int inMaxWidth );

  protected abstract void respond( int xMouse, int yMouse );

  public int getTopY() {
    return topLeftY;
  }

  public abstract void update();
}
