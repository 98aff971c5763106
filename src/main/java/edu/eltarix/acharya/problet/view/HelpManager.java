package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.utilities.stretchtext.StretchText;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;

/**
 * Provides a help system based on stretch text. Each explanation has its own stretch text data
 * file.
 * <p>
 * The explanation menu includes the following choices:
 * <ul>
 * <li>overall help.
 * <li>explain output tool.
 * <li>explain debug tool.
 * <li>explain expression tool.
 * <li>explain animation tool.
 * </ul>
 */
public class HelpManager extends AbstractView
{
	/** Holds the different menu names one would select from. */
	private static final String CHOICES[] =
	{ "default", "output", "debug", "exprsn", "animation" };

	/** The path of the stretch text data file. */
	private static final String HELP_PATH = "edu/eltarix/acharya/topics/help/";

	/** The name of the stretch text data file. */
	private static final String HELP_FILE = "index.txt";

	/** A StretchText component for each explanation menu is contained in this vector. */
	private Vector views;

	/** Used to choose which card from among the list of cards to be shown. */
	private CardDealer cardDealer;

	/** The button used to return to the simulator. */
	private JButton OKButton;

	/**
	 * Used as a parameter to the <code>StretchText</code> class in order to use the methods
	 * associated with it.
	 */
	private JApplet applet;

	/**
	 * The constructor is used to instantiate the help manager. Initially the stretch text system is
	 * loaded, then, when standalone, a "Done" button is added at the bottom.
	 */
	public HelpManager(JApplet inApplet, boolean standalone)
	{
		applet = inApplet;
		// One stretch text card is built per entry of CHOICES.
		int size = Array.getLength(CHOICES);
		views = new Vector(2, 1);

		for (int index = 0; index < size; index++)
		{
			// Cards are added in CHOICES order; show() relies on a card's index matching its
			// choice's index.
			views.addElement(new StretchText(applet, HELP_PATH + CHOICES[index], HELP_FILE));
		}

		cardDealer = new CardDealer(views);

		setLayout(new BorderLayout());
		add(cardDealer, BorderLayout.CENTER);
		// When not standalone no Done button exists, so OKButton stays null and actionPerformed
		// never matches a source.
		if (standalone)
		{
			OKButton = new JButton("Done");
			OKButton.addActionListener(this);
			OKButton.setEnabled(true);

			add(OKButton, BorderLayout.SOUTH);
		}
	}

	// ActionListener interface

	/** Handles actions resulting from clicking the "Done" button. **/
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		if (source == OKButton)
		{
			// Disabling first stops a second click from sending another STAGE ENDED (show enables
			// it again for the next Help stage); the applet must implement ActionListener or the
			// cast throws.
			OKButton.setEnabled(false);
			((ActionListener) applet).actionPerformed(new ProblemEvent(this, ProblemEvent.STAGE_ENDED));
		}
	}

	/**
	 * Retrieves the appropriate stretch text component.
	 * 
	 * @param mode
	 *            the mode of topics to be explained
	 * @param isOpen
	 *            show either compressed or expanded topics
	 * @return The desired stretch text component.
	 */
	public StretchText getHelpMenu(String mode, boolean isOpen)
	{
		// A null mode throws here; case and surrounding spaces are ignored.
		mode = mode.toLowerCase().trim();

		// This builds a new component on each call, separate from the cards in views, so expanding
		// it leaves the shown cards alone.
		StretchText result = new StretchText(applet, HELP_PATH + mode, HELP_FILE);
		if (isOpen)
		{
			result.expandAll();
		}
		return result;
	}

	/**
	 * Displays the stretch text component corresponding to the current mode.
	 * 
	 * @param mode
	 *            the mode of topics to be explained
	 * @param isOpen
	 *            show either compressed or expanded topics
	 */
	public void show(String mode, boolean isOpen)
	{
		// " Debug " and "debug" select the same card; a null mode throws.
		mode = mode.toLowerCase().trim();
		if (OKButton != null)
			OKButton.setEnabled(true);

		int size = Array.getLength(CHOICES);
		for (int index = 0; index < size; index++)
		{
			if (mode.equals(CHOICES[index]))
			{
				// Expansion of a cached card is never undone here, so a later call with isOpen
				// false still shows it expanded.
				if (isOpen)
				{
					((StretchText) views.elementAt(index)).expandAll();
				}
				cardDealer.show(index);
				return;
			}
		}
		// Any mode not in CHOICES falls back to the first card, "default".
		cardDealer.showFirst();
	}

	/**
	 * Displays the stretch text component corresponding to the current mode.
	 * 
	 * @param mode
	 *            the mode of topics to be explained
	 */
	public void show(String mode)
	{
		show(mode, false);
	}

	public static void main(String[] args)
	{
	}
}
