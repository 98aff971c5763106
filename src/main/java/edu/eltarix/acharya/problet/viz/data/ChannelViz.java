/*
 * Holds a channel model plus an x position and a vertical span, from start y to end y, all set
 * through its setters.
 */
package edu.eltarix.acharya.problet.viz.data;

public class ChannelViz {
  private ChannelModel model;
  private int startY;
  private int endY;
  private int x;

  public ChannelViz( ChannelModel inChannelModel ) {
    model = inChannelModel;
  }

  public void setX( int inX ) {
    x = inX;
  }

  public void setStartY( int inStartY ) {
    startY = inStartY;
  }

  public void setEndY( int inEndY ) {
    endY = inEndY;
  }
}
