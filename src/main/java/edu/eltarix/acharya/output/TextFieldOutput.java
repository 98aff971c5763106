package edu.eltarix.acharya.output;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * <p>
 * Output container based on a JTextField that holds <tt>AbstractOutput</tt>.
 * </p>
 * 
 * <p>
 * The text content of the JTextField cannot be edited.
 * </p>
 * 
 */
public class TextFieldOutput extends AbstractOutput {

	/**
	 * The text output content.
	 */
	private String content;

	/**
	 * The JTextField used for displaying the String.
	 */
	private JTextField contentView;

	/**
	 * The size of the font to display.
	 */
	private int fontSize;

	/**
	 * Constructs a <tt>TextFieldOutput</tt> using the specified String as
	 * default output and generates a Font with the specified size.
	 * 
	 * @param inContent
	 *            The String answer to be displayed.
	 * @param inFontSize
	 *            The size of the Font to generate.
	 * @param inColor
	 *            A color for the component's background
	 */
	public TextFieldOutput(final String inContent, final int inFontSize,
			final Color inColor) {
		super(inColor);
		// The colour only sets the background. No layout is set here, so the field is added under
		// whatever layout the container already has.
		TextFieldOutputConstructor(inContent, inFontSize);
	}

	/**
	 * Constructs a <tt>TextFieldOutput</tt> using the specified String as
	 * default output and generates a Font with the specified size.
	 * 
	 * @param inContent
	 *            The String answer to be displayed.
	 * @param inFontSize
	 *            The size of the Font to generate.
	 */
	private void TextFieldOutputConstructor(final String inContent,
			final int inFontSize) {

		content = inContent;
		fontSize = inFontSize;

		contentView = new JTextField(content);
		contentView.setEditable(false);
		final Font font = new Font("SansSerif", Font.PLAIN, fontSize);

		contentView.setFont(font);
		add(contentView);
	}

	public int getHeight() {
		// Reports the field's own height, not this container's. It stays 0 until the field has
		// been laid out.
		height = contentView.getHeight();
		return height;
	}

	public void update(final String inContent) {

		content = inContent;
		// Replaces the displayed text. The field stays read-only.
		contentView.setText(content);
		repaint();
	}
}
