package edu.eltarix.acharya.problet.utilities.stretchtext;

import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

/**
 *Implements a Stretch Text utility tool
 */
public class StretchText extends AbstractView {

	StretchTextModel model;
	StretchTextView view;
	JScrollPane scrollPane;

	/**
	 * @param applet
	 *            - the Applet that is calling this Utility
	 * @param path
	 *            - data path for the user question data file
	 * @param fileName
	 *            - name of the question data file (including the extension, for
	 *            example, .txt)
	 */
	public StretchText(JApplet applet, String path, String fileName) {
		// Defaults to the closeable view.
		this(applet, path, fileName, true);
	}

    public StretchText(JApplet applet, String path, String fileName, boolean closeable) {
        model = new StretchTextModel(applet, path, fileName);
        if (closeable)
            view = new CloseableStretchTextView(model);
        else
            view = new StretchTextView(model);
        // The view sets a fixed preferred size of 800x5000, which gives the scroll pane its
        // scrollable area.
        scrollPane = new JScrollPane(view);
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
	}
	
	public boolean isDisplayed()  {
	    return view.isViewDisplayed();
	}
	
	public void expandAll()  {
	    // 100 stands for every level. The root is depth 0, so nodes at depth 101 or deeper stay as
	    // they are. This only sets flags; the tree is redrawn on the next paint.
	    view.setElaborateToDepth(100);
	}

	public static void main(String[] args) {
	}

}
