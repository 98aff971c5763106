/*
 * Holds the current stage's panel in one maximized frame whose close button does nothing, and lets
 * SessionManager swap in the next stage's panel through update. Its static size fields keep the
 * latest resize, so the applet and later frames start at that size.
 */
package edu.eltarix.acharya;

import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SessionView extends JFrame implements ComponentListener {

  private static final int DEFAULT_WIDTH = 1000;
  private static final int DEFAULT_HEIGHT = 700;

  public static int currentWidth = DEFAULT_WIDTH;
  public static int currentHeight = DEFAULT_HEIGHT;

  private final int X_POS = 0;
  private final int Y_POS = 20;

  private JPanel content;
 
  private Container contentPane;

  public SessionView(String title, JPanel newContent) {

    setTitle(title);
    setSize(currentWidth, currentHeight);
    setLocation(X_POS, Y_POS);
    // The close button has no effect; the frame goes away only when SessionManager calls dispose.
    setDefaultCloseOperation(
      JFrame.DO_NOTHING_ON_CLOSE);
    setExtendedState(MAXIMIZED_BOTH);

    addComponentListener(this);

    contentPane = getContentPane();
    content = newContent;
    contentPane.add(content);
  }

  public void componentHidden(ComponentEvent evt) { }
  public void componentMoved(ComponentEvent evt) { }
  public void componentShown(ComponentEvent evt) { }
  
  // remember the size so later frames open at the same size
  public void componentResized(ComponentEvent evt) {
    currentWidth = getWidth();
    currentHeight = getHeight();
  }

  public void update(String title, JPanel newContent) {

    // Removing the old panel first keeps exactly one stage panel in the content pane.
    contentPane.removeAll();

    setTitle(title);
    content = newContent;
    contentPane.add(content);
    show();
    // A panel shown again at the same size (the shared Help panel) is not repainted by layout.
    repaint();
  }

}
