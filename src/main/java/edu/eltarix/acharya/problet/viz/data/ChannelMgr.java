/*
 * Keeps the channel models in the order they were registered, in a growable list that starts with
 * room for two and grows by one; getChannelModelVector hands out that list itself.
 */
package edu.eltarix.acharya.problet.viz.data;

import java.util.Vector;

public class ChannelMgr {
  private Vector channelModelVector;

  public ChannelMgr() {
    channelModelVector = new Vector( 2, 1 );
  }

  public Vector getChannelModelVector() {
    return channelModelVector;
  }

  public void registerChannel( ChannelModel inChannelModel ) {
    channelModelVector.addElement( inChannelModel );
  }
}
