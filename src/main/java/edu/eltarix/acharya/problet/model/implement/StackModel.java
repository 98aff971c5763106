/*
 * Models a call stack of activation records and keeps each record's static link current as records
 * are pushed. After a push, a function record links to the topmost record below it that belongs to
 * its parent function; any other scope links to the record directly beneath it. The linked record
 * then takes the new one as its child through replaceChild. Elements are cast to ActivationRecord,
 * so only those may be stored.
 */
package edu.eltarix.acharya.problet.model.implement;

import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Stack;
import java.util.Vector;

public class StackModel extends Stack {

	public StackModel() {
		if (Configuration.debug)
			System.out.println("Initialized call stack");
	}

	/**
	 * Returns function records from bottom to top, leaving other scopes out, without changing the
	 * stack.
	 */
	public Vector getFunctionActivationRecords() {
		Vector<ActivationRecord> functions = new Vector<>(2, 1);
		ActivationRecord actRec;
		int index = 0;
		int size = size();

		// Find all functions in the current call stack
		for (index = 0; index < size; index++) {
			actRec = (ActivationRecord) elementAt(index);
			Scope scope = actRec.getScopeModel();
			if (scope instanceof Function)
				functions.addElement(actRec);
		}
		return functions;
	}

	/**
	 * Overloads rather than overrides the raw Stack.push(Object), so the static link is set only
	 * when the argument's compile-time type is ActivationRecord.
	 */
	public void push(ActivationRecord element) {

		if (Configuration.debug) {
			Scope scope = element.getScopeModel();
			String name = scope.getClass().getName();
			name = name.substring(name.lastIndexOf(".")+1);
			System.out.println("Pushing an object of type "+name+" on stack");
		}

		super.push(element);
		setStaticLink();

		if (Configuration.debug) {
			System.out.println("Snapshot of the stack after a stack push:");
			print();
		}
	}

	/**
	 * Stack throws EmptyStackException when empty. The debug snapshot is printed before removal,
	 * so it still shows the popped record.
	 */
	public Object pop() {
		ActivationRecord actRec;
	
		if (Configuration.debug) {
			System.out.println("Just prior to a stack pop:");
			print();
		}

		actRec = (ActivationRecord) super.pop();

		if (Configuration.debug) {
			Scope scope = actRec.getScopeModel();
			String name = scope.getClass().getName();
			name = name.substring(name.lastIndexOf(".")+1);
			System.out.println("Popping an object of type "+name+" off the stack");
		}

		return actRec;
	}
	
	/**
	 * peek supplies the new record, so it must already be on top, and the search starts at size-2
	 * to skip it. The parent record's scope is cast to Function.
	 */
	private void setStaticLink() {
		ActivationRecord actRec;
		ActivationRecord justAdded = (ActivationRecord) peek();
		int index = 0;
		int size = size();

		if (justAdded.getScopeModel() instanceof Function) {
			// Find the topmost AR with a match between parent and function name
			// Set it as static link, and make this one its child
			ActivationRecord currentParent = justAdded.getParent();
			if (null == currentParent)
				return;		// no parent ar
			String parentName = ((Function) currentParent.getScopeModel()).getName();
			
			for (index = size-2; index >= 0; index--) {
				actRec = (ActivationRecord) elementAt(index);
				Scope scope = actRec.getScopeModel();
				// This parent lies below the current one on the stack
				if (scope instanceof Function) {
					if (((Function) scope).getName().equals(parentName)) {
						justAdded.setStaticLink((ActivationRecord) elementAt(index));
						((ActivationRecord) elementAt(index)).replaceChild(justAdded);
						break;
					}
				}
			}
			// index reaches -1 only when the search ends without a break, meaning no function of
			// the parent's name lies below.
			if (index < 0)
				System.out.println("Function/Error setting static link to non-existent AR");
		} else {
			// Set the top-most AR other than the current one as link
			if (size < 2) {
				System.out.println("Scope/Error setting static link to non-existent AR");
				return;
			}
			justAdded.setStaticLink((ActivationRecord) elementAt(size-2));
			((ActivationRecord) elementAt(size-2)).replaceChild(justAdded);
		}
	}

	public void print() {
		int index = 0;
		int size = size();
		ActivationRecord actRec;
		
		System.out.println(">>>>>>>>>>Begin stack print>>>>>>>>>>");
		for (index = 0; index < size; index++) {
			actRec = (ActivationRecord) elementAt(index);
			actRec.print();
		}
		System.out.println("<<<<<<<<<<End stack print<<<<<<<<<<");
	}

	public static void main(final String[] args) {
	}
}
