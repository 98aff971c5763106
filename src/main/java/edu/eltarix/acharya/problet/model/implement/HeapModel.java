package edu.eltarix.acharya.problet.model.implement;

import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.AnonVarModel;
import edu.eltarix.acharya.problet.model.variable.PtrModel;

import java.util.Vector;

/**
 * The heap of a running program: the anonymous objects made by new, in allocation order. A
 * deleted object stays in the list, marked deallocated, so that dangling pointers to it can be
 * diagnosed and drawn.
 */
public class HeapModel extends DomainModel {

	private Vector content = new Vector(2, 1);

	public HeapModel() {
	}

	/**
	 * Makes an anonymous object of the given type; the caller marks it allocated and binds it.
	 */
	public AnonVarModel newObject(String dataType) {
		AnonVarModel object = new AnonVarModel(dataType);
		content.addElement(object);
		return object;
	}

	/**
	 * Deallocates the object the pointer points to.
	 */
	public void deleteObject(PtrModel pointer) {
		if (pointer.getLValue() instanceof AbstractVarModel)
			((AbstractVarModel) pointer.getLValue()).resetAllocated();
	}

	public Vector getContent() {
		return content;
	}
}
