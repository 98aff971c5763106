/*
 * Ties a pointer's visualizer to the variable model it refers to, together with the activation
 * record visualizer that holds the pointer. ChannelMgrViz uses the record visualizer to find the
 * pointer's vertical position. The channel ID is not set by the constructor; it is assigned only
 * through registerChannel.
 */
package edu.eltarix.acharya.problet.viz.data;

import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.viz.data.implement.ActivationRecViz;
import edu.eltarix.acharya.problet.viz.data.variable.PtrViz;

public class ChannelModel {
  private PtrViz refToSourceVarViz;
  private AbstractVarModel refToDestinationVar;
  private int channelID;
  private ActivationRecViz actRecViz;

  public ChannelModel( PtrViz inPtrViz, AbstractVarModel inDestModel, ActivationRecViz inActRecViz ) {
    refToSourceVarViz = inPtrViz;
    refToDestinationVar = inDestModel;
    actRecViz = inActRecViz;
  }

  public ActivationRecViz getActivationRecViz() {
    return actRecViz;
  }

  public PtrViz getPtrViz() {
    return refToSourceVarViz;
  }

  public void registerChannel( int inChannelID ) {
    channelID = inChannelID;
  }

}
