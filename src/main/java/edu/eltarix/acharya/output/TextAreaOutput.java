package edu.eltarix.acharya.output;

import edu.eltarix.acharya.problet.Library;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>
 * Output container based on a JTextArea that holds <tt>AbstractOutput</tt>.
 * </p>
 * 
 * <p>
 * A TextAreaOutput cannot be edited and it supports line wrapping and word
 * breaking.
 * </p>
 * 
 */
public class TextAreaOutput extends AbstractOutput {

	/**
	 * The contentView foreground color.
	 */
	private static final Color FOREGROUND_COLOR = Color.blue.darker().darker();

	/**
	 * The text output content.
	 */
	private String content;

	/**
	 * The JTextArea used for displaying the String.
	 */
	private JTextArea contentView;

	/**
	 * The JScrollPane to enable scrolling on the text area.
	 */
	private JScrollPane scrollPane;

	/**
	 * The size of the font to display.
	 */
	private int fontSize;

	/**
	 * Constructs a <tt>TextAreaOutput</tt> using the specified String as default
	 * output and generates a Font with the specified size.
	 * 
	 * @param inContent
	 *            The String answer to be displayed.
	 * @param inFontSize
	 *            The size of the Font to generate.
	 */
	public TextAreaOutput(final String inContent, final int inFontSize) {
		super(Color.white);
		// Both public constructors pass a white background to the superclass and then share this
		// one setup helper.
		TextAreaOutputConstructor(inContent, inFontSize);
	}

	/**
	 * Constructs a <tt>TextAreaOutput</tt> using the specified Vector of string
	 * as default output and generates a Font with the specified size.
	 * 
	 * @param inContent
	 *            The Vector of string answer to be displayed.
	 * @param inFontSize
	 *            The size of the Font to generate.
	 */
	public TextAreaOutput(final Vector inContent, final int inFontSize) {
		super(Color.white);
		// The Vector is turned into one String by Library.vector2String, so it is shown as a
		// single block of text.
		TextAreaOutputConstructor(Library
				.vector2String(inContent), inFontSize);
	}

	/**
	 * Constructs a <tt>TextAreaOutput</tt> using the specified String as
	 * default output and generates a Font with the specified size.
	 * 
	 * @param inContent
	 *            The String answer to be displayed.
	 * @param inFontSize
	 *            The size of the Font to generate.
	 */
	private void TextAreaOutputConstructor(final String inContent,
			final int inFontSize) {

		content = inContent;
		fontSize = inFontSize;

		contentView = new JTextArea(content);
		contentView.setEditable(false);
		contentView.setLineWrap(true);
		// Word-style wrapping only takes effect because line wrapping is on. Long lines break at
		// word boundaries instead of running past the right edge.
		contentView.setWrapStyleWord(true);
		contentView.setTabSize(5);
		contentView.setForeground(FOREGROUND_COLOR);

		final Font font = new Font("SansSerif", Font.PLAIN, fontSize);

		contentView.setFont(font);
		// There is never a horizontal bar, so the pane's width bounds the text and wrapping takes
		// up the slack. The vertical bar appears only when the text overflows.
		scrollPane = new JScrollPane(contentView,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		setLayout(new BorderLayout());

		add(scrollPane, BorderLayout.CENTER);
	}

	public int getHeight() {
		// Reports the text area's height rather than this container's, and caches it in the
		// inherited height field. It is 0 until the area has been laid out.
		height = contentView.getHeight();
		return height;
	}

	public void update(final String inContent) {

		content = inContent;
		// setText replaces the whole displayed text. The area stays read-only.
		contentView.setText(content);
		repaint();
	}
}
