package edu.eltarix.acharya.problet.utilities;

/**
* Remembers the last few values generated, so that a generator can avoid
* repeating a value it produced recently.
****************************************************************************
*/
public class HistoryChecker {

	/** The remembered values, used as a ring buffer. */
	private int[] history;

	/** Index of the oldest value, which the next add overwrites. */
	private int oldest;

	/*************************************************************************
	* @param historySize The number of recent values to remember.
	* @param emptyValue The value the history starts filled with.
	************************************************************************/
	public HistoryChecker(int historySize, int emptyValue) {
		history = new int[historySize];
		for (int index = 0; index < history.length; index++)
			history[index] = emptyValue;
		oldest = 0;
	}

	/*************************************************************************
	* @return true if value is among the remembered values.
	************************************************************************/
	public boolean alreadyGenerated(int value) {
		for (int index = 0; index < history.length; index++)
			if (history[index] == value)
				return true;
		return false;
	}

	/*************************************************************************
	* Remember value, dropping the oldest remembered value.
	************************************************************************/
	public void add(int value) {
		history[oldest] = value;
		oldest = (oldest + 1) % history.length;
	}
}
