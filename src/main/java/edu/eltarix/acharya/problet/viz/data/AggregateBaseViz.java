/*
 * Abstract base for visualizers that contain other visualizers, such as blocks holding nested
 * blocks; find returns 0 for any model.
 */
package edu.eltarix.acharya.problet.viz.data;

import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;

public abstract class AggregateBaseViz extends BaseViz {
  public int find( AbstractVarModel inModel ) {
    return 0;
  }

  public static void main( String[] args ) {
  }
}
