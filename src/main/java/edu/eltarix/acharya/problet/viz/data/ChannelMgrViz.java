/*
 * Rebuilds one ChannelViz for each channel model registered with the manager. Each call to update
 * starts from an empty list, so repeated updates replace the channel visualizers rather than
 * adding to them.
 */
package edu.eltarix.acharya.problet.viz.data;

import java.util.Vector;

public class ChannelMgrViz {
  private Vector channelModelVizVector;
  private ChannelMgr channelMgr;

  public ChannelMgrViz( ChannelMgr inChannelMgr ) {
    channelMgr = inChannelMgr;
    channelModelVizVector = new Vector( 2, 1 );
  }

  public void update() {
    Vector channels = new Vector( 2, 1 );
    ChannelModel tmpChannelModel;
    ChannelViz channelViz;
    // The vector allocated just above is replaced here by the manager's own list, which is only
    // read.
    channels = channelMgr.getChannelModelVector();

    channelModelVizVector.clear();

    for ( int index = 0; index < channels.size(); index++ ) {
      tmpChannelModel = ( ChannelModel ) channels.elementAt( index );
      channelViz = new ChannelViz( tmpChannelModel );
      // Asks the activation record visualizer holding the pointer where that pointer's visualizer
      // sits vertically; the value is printed but not stored on channelViz.
      int startingY = tmpChannelModel.getActivationRecViz().findYof( tmpChannelModel.getPtrViz() );
      System.out.println( "STARTING Y: " + startingY );

      channelModelVizVector.addElement( channelViz );
    }
  }
}
