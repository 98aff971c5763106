package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * A menu for changing the language used in the problet.
 */
public class LanguageController extends JMenu implements ActionListener
{
	/** Used for logging the modes and languages used. */
	LogModel log;

	/** Property for the C language used in the drop down menu. */
	JCheckBoxMenuItem cLanguage;

	/** Property for the C++ language used in the drop down menu. */
	JCheckBoxMenuItem cppLanguage;

	/** Property for the Java language used in the drop down menu. */
	JCheckBoxMenuItem javaLanguage;

	/** Property for the C-sharp language used in the drop down menu. */
	JCheckBoxMenuItem csharpLanguage;

	/** Property for the Pascal language (not added to the menu). */
	JCheckBoxMenuItem pascalLanguage;

	/**
	 * The constructor creates a dropdown menu with options for having programming problems in
	 * various languages. Thus one gets a taste for C, C++, Java, and C# programming issues.
	 * 
	 * @param inLog
	 *        the log system for saving relevant information
	 */
	public LanguageController(LogModel inLog)
	{
		super("Programming Language");
		log = inLog;
		// Alt+G opens this menu; the C item has no mnemonic of its own.
		setMnemonic(KeyEvent.VK_G);

		// create a ButtonGroup to hold all language items
		ButtonGroup languageGroup = new ButtonGroup();

		// C language
		cLanguage = new JCheckBoxMenuItem("C");
		cLanguage.setActionCommand("C Language");

		// Membership in the group keeps at most one language checked at a time.
		languageGroup.add(cLanguage);
		add(cLanguage);
		cLanguage.setEnabled(true);
		cLanguage.addActionListener(this);
		// Both this menu and the log receive every selection.
		cLanguage.addActionListener(log);

		// C++ Language
		cppLanguage = new JCheckBoxMenuItem("C++");
		cppLanguage.setActionCommand("C++ Language");
		cppLanguage.setMnemonic(KeyEvent.VK_C);

		languageGroup.add(cppLanguage);
		add(cppLanguage);
		cppLanguage.setEnabled(true);
		cppLanguage.addActionListener(this);
		cppLanguage.addActionListener(log);

		// Java Language
		javaLanguage = new JCheckBoxMenuItem("Java");
		javaLanguage.setActionCommand("Java Language");
		javaLanguage.setMnemonic(KeyEvent.VK_J);

		languageGroup.add(javaLanguage);
		add(javaLanguage);
		javaLanguage.setEnabled(true);
		javaLanguage.addActionListener(this);
		javaLanguage.addActionListener(log);

		// C-Sharp Language
		csharpLanguage = new JCheckBoxMenuItem("C#");
		csharpLanguage.setActionCommand("C# Language");
		csharpLanguage.setMnemonic(KeyEvent.VK_S);

		languageGroup.add(csharpLanguage);
		add(csharpLanguage);
		csharpLanguage.setEnabled(true);
		csharpLanguage.addActionListener(this);
		csharpLanguage.addActionListener(log);

		// Pascal Language
		pascalLanguage = new JCheckBoxMenuItem("Pascal");
		pascalLanguage.setActionCommand("Pascal Language");
		pascalLanguage.setMnemonic(KeyEvent.VK_P);

		// Pascal is in the group but never added to the menu, so it can only appear checked
		// through the configured code PASCAL_LANGUAGE, and the user cannot pick it.
		languageGroup.add(pascalLanguage);
		pascalLanguage.setEnabled(true);
		pascalLanguage.addActionListener(this);
		pascalLanguage.addActionListener(log);

		switch (Configuration.currentLanguage)
		{
			case Constants.C_LANGUAGE:
				cLanguage.setSelected(true);
				break;
			case Constants.CPP_LANGUAGE:
				cppLanguage.setSelected(true);
				break;
			case Constants.JAVA_LANGUAGE:
				javaLanguage.setSelected(true);
				break;
			case Constants.CS_LANGUAGE:
				csharpLanguage.setSelected(true);
				break;
			case Constants.PASCAL_LANGUAGE:
				pascalLanguage.setSelected(true);
				break;
		}
	} // LanguageController

	/** Handles activities that accompany selecting a language. */
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		// These codes must stay the same as in the constructor's switch, or the checked item will
		// not match the stored language.
		if (source == cLanguage)
			Configuration.currentLanguage = Constants.C_LANGUAGE;
		else if (source == cppLanguage)
			Configuration.currentLanguage = Constants.CPP_LANGUAGE;
		else if (source == javaLanguage)
			Configuration.currentLanguage = Constants.JAVA_LANGUAGE;
		else if (source == csharpLanguage)
			Configuration.currentLanguage = Constants.CS_LANGUAGE;
		else if (source == pascalLanguage)
			Configuration.currentLanguage = Constants.PASCAL_LANGUAGE;

		// Unknown sources leave the stored language unchanged.
		repaint();
	} // actionPerformed

	public static void main(String[] args)
	{
	}
}
