package edu.eltarix.acharya.problet.model.implement;

import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.AccessVarModel;
import edu.eltarix.acharya.problet.model.variable.PtrModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;

import java.util.Vector;

/**
 * The variables, pointers, references and arrays of one scope. Every Scope owns a template record;
 * the runtime records pushed on StackModel are deep clones of it. Entries are indexed by the
 * ordinality of their template token (<Vn>, <Pn>).
 */
public class ActivationRecord {

	private Scope scopeModel;
	private ActivationRecord parent;		// lexical parent (template)
	private ActivationRecord staticLink;	// enclosing record at run time
	private Vector variables = new Vector(5);	// AbstractVarModel at its ordinality, or null
	private Vector pointers = new Vector(5);	// PtrModel at its ordinality, or null
	private Vector hidden = new Vector(2, 1);	// entries hidden by cast
	private Vector children = new Vector(2, 1);

	public ActivationRecord(Scope inScopeModel, ActivationRecord inParent) {
		scopeModel = inScopeModel;
		parent = inParent;
		if (null != parent)
			parent.children.addElement(this);
	}

	public Scope getScopeModel() {
		return scopeModel;
	}

	/**
	 * The enclosing record: the run-time one once a static link is set, the lexical one before.
	 */
	public ActivationRecord getParent() {
		return (null != staticLink) ? staticLink : parent;
	}

	public void setStaticLink(ActivationRecord link) {
		staticLink = link;
	}

	/**
	 * Puts child in place of the child of the same scope, or adds it.
	 */
	public void replaceChild(ActivationRecord child) {
		for (int index = 0; index < children.size(); index++)
			if (((ActivationRecord) children.elementAt(index)).getScopeModel() == child.getScopeModel()) {
				children.setElementAt(child, index);
				return;
			}
		children.addElement(child);
	}

	/**
	 * A copy with the same scope and lexical parent, no static link, and its own copies of the
	 * models, so that running the copy leaves the template untouched.
	 */
	public ActivationRecord deepClone() {
		ActivationRecord copy = new ActivationRecord(scopeModel, null);
		copy.parent = parent;
		copy.variables = cloneModels(variables);
		copy.pointers = cloneModels(pointers);
		copy.hidden = cloneModels(hidden);
		copy.children = (Vector) children.clone();
		return copy;
	}

	/**
	 * A copy sharing the model objects, holding the entries present now.
	 */
	public ActivationRecord shallowClone() {
		ActivationRecord copy = new ActivationRecord(scopeModel, null);
		copy.parent = parent;
		copy.staticLink = staticLink;
		copy.variables = (Vector) variables.clone();
		copy.pointers = (Vector) pointers.clone();
		copy.children = (Vector) children.clone();
		return copy;
	}

	/**
	 * Makes visible only the entries that env also holds (matched by kind and ordinality); the
	 * others are hidden until a later cast shows them again. Models and values stay this record's.
	 */
	public void cast(ActivationRecord env) {
		if (env == this)
			return;
		Vector entries = hidden;
		hidden = new Vector(2, 1);
		for (int index = 0; index < variables.size(); index++)
			if (null != variables.elementAt(index))
				entries.addElement(new Object[] { variables.elementAt(index), Integer.valueOf(index) });
		for (int index = 0; index < pointers.size(); index++)
			if (null != pointers.elementAt(index))
				entries.addElement(new Object[] { pointers.elementAt(index), Integer.valueOf(index) });
		variables = new Vector(5);
		pointers = new Vector(5);
		for (int index = 0; index < entries.size(); index++) {
			Object[] entry = (Object[]) entries.elementAt(index);
			int ordinality = ((Integer) entry[1]).intValue();
			boolean pointer = entry[0] instanceof PtrModel;
			Vector envTable = pointer ? env.pointers : env.variables;
			if (ordinality < envTable.size() && null != envTable.elementAt(ordinality))
				put(pointer ? pointers : variables, ordinality, entry[0]);
			else
				hidden.addElement(entry);
		}
	}

	/**
	 * Looks for <Vn> in this record, then in the enclosing records. When it is nowhere and
	 * createIfMissing is set, an undeclared variable is made here, so that using it explains
	 * "not declared".
	 */
	public AbstractVarModel getVariable(int ordinality, boolean searchEnclosing, boolean createIfMissing) {
		AbstractVarModel result = lookUp(false, ordinality, searchEnclosing);
		if (null == result && createIfMissing) {
			result = new VarModel(ordinality, "int");
			addVariable(ordinality, result);
		}
		return result;
	}

	/**
	 * The same as getVariable for <Pn>.
	 */
	public PtrModel getPointer(int ordinality, boolean searchEnclosing, boolean createIfMissing) {
		PtrModel result = (PtrModel) lookUp(true, ordinality, searchEnclosing);
		if (null == result && createIfMissing) {
			result = new PtrModel(ordinality, "int");
			addPointer(ordinality, result);
		}
		return result;
	}

	public void addVariable(int ordinality, AbstractVarModel model) {
		put(variables, ordinality, model);
	}

	public void addPointer(int ordinality, PtrModel model) {
		put(pointers, ordinality, model);
	}

	public void getAllVariableReferences(Vector out) {
		for (int index = 0; index < variables.size(); index++)
			if (variables.elementAt(index) instanceof VarModel)
				out.addElement(variables.elementAt(index));
	}

	public void getAllPointerReferences(Vector out) {
		for (int index = 0; index < pointers.size(); index++)
			if (null != pointers.elementAt(index))
				out.addElement(pointers.elementAt(index));
	}

	/**
	 * Adds what the pointers and references of this record point to, each once.
	 */
	public void getAllPointeeReferences(Vector out) {
		Vector all = new Vector(pointers);
		all.addAll(variables);
		for (int index = 0; index < all.size(); index++)
			if (all.elementAt(index) instanceof AccessVarModel) {
				Vector assignees = ((AccessVarModel) all.elementAt(index)).getAssignees();
				for (int assignee = 0; assignee < assignees.size(); assignee++)
					if (!out.contains(assignees.elementAt(assignee)))
						out.addElement(assignees.elementAt(assignee));
			}
	}

	/**
	 * Passes the event (e.g. DomainModel.expAUTO_DEALLOCATION, going out of scope) to every model
	 * of this record.
	 */
	public void explainProcess(StackModel stack, HeapModel heap, InputStream input, OutputStream output,
			Vector explanation, Vector errors, String statement, int event, int lineNumber) {
		Vector all = new Vector(variables);
		all.addAll(pointers);
		for (int index = 0; index < all.size(); index++)
			if (null != all.elementAt(index))
				((AbstractVarModel) all.elementAt(index)).explainProcess(stack, heap, input, output,
						explanation, errors, statement, event, lineNumber);
	}

	public void print() {
		String name = (null == scopeModel) ? "null" : scopeModel.getClass().getName();
		System.out.println("Activation record of " + name.substring(name.lastIndexOf(".") + 1));
		Vector all = new Vector(variables);
		all.addAll(pointers);
		for (int index = 0; index < all.size(); index++)
			if (null != all.elementAt(index))
				((AbstractVarModel) all.elementAt(index)).print();
	}

	private AbstractVarModel lookUp(boolean pointer, int ordinality, boolean searchEnclosing) {
		for (ActivationRecord record = this; null != record; record = record.getParent()) {
			Vector table = pointer ? record.pointers : record.variables;
			if (ordinality >= 0 && ordinality < table.size() && null != table.elementAt(ordinality))
				return (AbstractVarModel) table.elementAt(ordinality);
			if (!searchEnclosing)
				break;
		}
		return null;
	}

	private static void put(Vector table, int ordinality, Object model) {
		if (ordinality < 0)
			return;
		if (ordinality >= table.size())
			table.setSize(ordinality + 1);
		table.setElementAt(model, ordinality);
	}

	private static Vector cloneModels(Vector table) {
		Vector copy = new Vector(table.size());
		for (int index = 0; index < table.size(); index++) {
			Object entry = table.elementAt(index);
			if (entry instanceof AbstractVarModel)
				entry = ((AbstractVarModel) entry).clone();
			else if (entry instanceof Object[])
				entry = new Object[] { ((AbstractVarModel) ((Object[]) entry)[0]).clone(), ((Object[]) entry)[1] };
			copy.addElement(entry);
		}
		return copy;
	}
}
