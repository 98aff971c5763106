/*
 * Abstract base for variable visualizers; it adds nothing to the drawing contract inherited from
 * BaseViz.
 */
package edu.eltarix.acharya.problet.viz.data;

public abstract class AbstractVarViz extends BaseViz {
}
