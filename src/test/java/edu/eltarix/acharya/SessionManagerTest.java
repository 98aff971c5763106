/*
 * Drives whole sessions started by AppletHost from pages in sessions/, working the GUI on the
 * event dispatch thread. Helpers find the open SessionView and walk component and menu trees to
 * find showing buttons, check box menu items and text fields. Each test checks frame titles and
 * the text printed to System.out, which is redirected into a buffer before each test and restored
 * after it, when all windows are also disposed.
 */
package edu.eltarix.acharya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import applethost.AppletHost;

import edu.eltarix.acharya.problet.student.StudentView;
import edu.eltarix.acharya.problet.utilities.log.LogView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Sessions started from the pages in sessions/ the way the applet host starts them; needs a display
 * (xvfb-run). The Login stage's licence check is refused whether or not the data server stand-in runs.
 */
public class SessionManagerTest {

  /**
   * The real console, kept so restoreOutput can put it back after each test.
   */
  private final PrintStream console = System.out;
  /**
   * Collects everything printed during a test; the tests look here for the recorded survey lines
   * and failure messages.
   */
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @Before
  public void captureOutput() {
    // Autoflush is on, so text reaches the buffer as soon as it is printed and is there when a
    // test reads it.
    System.setOut(new PrintStream(printed, true));
  }

  @After
  public void restoreOutput() {
    System.setOut(console);
    // Disposing every window keeps a frame from one test from being found by frame() in the next,
    // since frame() skips windows that are no longer displayable.
    for (Window window : Window.getWindows())
      window.dispose();
  }

  private static void start(String page) throws Exception {
    new AppletHost(new File("sessions/" + page)).start();
  }

  /**
   * Returns the first displayable SessionView, or null once the session has closed its frame;
   * several tests assert null to show that a session ended.
   */
  private static SessionView frame() {
    for (Window window : Window.getWindows())
      if (window instanceof SessionView && window.isDisplayable())
        return (SessionView) window;
    return null;
  }

  /**
   * Depth-first search for the first showing component of the type. Components not showing, such
   * as a hidden card, are skipped, which the statistics test relies on. A non-null text is
   * compared with getText(), so the type must then be a button type.
   */
  private static <T extends Component> T find(Container container, Class<T> type, String text) {
    for (Component component : container.getComponents()) {
      if (type.isInstance(component) && component.isShowing() && (text == null
          || text.equals(((AbstractButton) component).getText())))
        return type.cast(component);
      if (component instanceof Container) {
        T found = find((Container) component, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The check box item with this text in a menu bar's menus and their submenus. */
  private static JMenuItem item(MenuElement menu, String text) {
    // Recurses through getSubElements, so items inside popup menus and submenus are reached; only
    // check box items are matched by text.
    for (MenuElement element : menu.getSubElements()) {
      if (element instanceof JCheckBoxMenuItem && text.equals(((JMenuItem) element).getText()))
        return (JMenuItem) element;
      JMenuItem found = item(element, text);
      if (found != null)
        return found;
    }
    return null;
  }

  private static void click(String text) throws Exception {
    // invokeAndWait runs the click on the event thread and returns only after it, so the next step
    // sees its effect; a button that is not found throws inside the call and fails the test.
    SwingUtilities.invokeAndWait(() -> find(frame(), AbstractButton.class, text).doClick());
  }

  private static void fill(String first, String last) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      List<JTextField> fields = new ArrayList<>();
      collect(frame(), fields);
      // Takes the first two non-password text fields in tree order as the first and last name
      // fields.
      fields.get(0).setText(first);
      fields.get(1).setText(last);
    });
  }

  private static void collect(Container container, List<JTextField> fields) {
    for (Component component : container.getComponents()) {
      // JPasswordField extends JTextField, so it is excluded explicitly.
      if (component instanceof JTextField && !(component instanceof JPasswordField))
        fields.add((JTextField) component);
      if (component instanceof Container)
        collect((Container) component, fields);
    }
  }

  @Test(timeout = 60000)
  public void surveySessionRunsStageToStageAndCloses() throws Exception {
    start("surveys.html");
    fill("Ann", "Lee");
    // Submits the registration form; its record is printed with the header checked below.
    click("Done");
    assertEquals("Basics - Welcome", frame().getTitle());
    click("Done");                          // welcome page
    click("Done");                          // help
    click("Done");                          // first feedback form
    click("Yes");
    click("Done");                          // second feedback form
    assertEquals("Basics - Help on output problems", frame().getTitle());
    click("Done");                          // second help stage
    assertEquals("Basics - Progress", frame().getTitle());
    click("Done");
    // The last Done ends the session and closes its frame.
    assertEquals(null, frame());
    String out = printed.toString();
    assertTrue(out.contains("BEGIN Basics/Ann Lee/Registration"));
    assertTrue(out.contains("First Name - Ann"));
    assertTrue(out.contains("Would you use the tutor again? - Yes"));
  }

  @Test(timeout = 60000)
  public void requiredFieldLeftEmptyIsRefused() throws Exception {
    start("surveys.html");
    // invokeLater, not invokeAndWait: the refusal comes as a modal dialog, which would block the
    // call until it was closed.
    SwingUtilities.invokeLater(() -> find(frame(), AbstractButton.class, "Done").doClick());
    JOptionPane pane = null;
    // Polls every 100 ms until a showing dialog holds a JOptionPane; the test timeout bounds the
    // wait.
    while (pane == null) {
      Thread.sleep(100);
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing())
          pane = find((JDialog) window, JOptionPane.class, null);
    }
    String message = pane.getMessage().toString();
    assertTrue(message.startsWith("Please enter the following information:"));
    assertTrue(message.contains("First Name"));
    // The title is unchanged and nothing was recorded, so the empty required field kept the
    // session on Registration.
    assertEquals("Basics - Registration", frame().getTitle());
    assertFalse(printed.toString().contains("BEGIN"));
  }

  @Test(timeout = 60000)
  public void loginAsFirstStageFailsAndEndsTheSession() throws Exception {
    start("login.html");
    assertEquals(null, frame());
    assertTrue(printed.toString().contains("Sorry, login failed"));
  }

  @Test(timeout = 60000)
  public void loginAsLaterStageFailsAndClosesTheWindow() throws Exception {
    // The login stage comes only after the first Done.
    start("login-later.html");
    click("Done");
    assertEquals(null, frame());
    assertTrue(printed.toString().contains("Sorry, login failed"));
  }

  @Test(timeout = 60000)
  public void statisticsAndLogWindowShowsTheChosenCardAndRedrawsTheStatistics() throws Exception {
    start("tutor-sequence.html");
    Frame[] optional = new Frame[1];
    SwingUtilities.invokeAndWait(() -> {
      JMenuBar menus = find(frame(), JMenuBar.class, null);
      for (String view : new String[] {"Statistics", "Log", "Statistics"})
        item(menus, view).doClick();
      for (Frame window : Frame.getFrames())
        if ("Optional Information about your tutor use".equals(window.getTitle()))
          optional[0] = window;
      // Statistics was picked last, so the log card is hidden and find skips it.
      assertNull(find(optional[0], LogView.class, null));
      item(menus, "Log").doClick();
      assertNull(find(optional[0], StudentView.class, null));
      item(menus, "Statistics").doClick();
    });
    SwingUtilities.invokeAndWait(() -> {
      StudentView statistics = find(optional[0], StudentView.class, null);
      RepaintManager painter = RepaintManager.currentManager(statistics);
      // Marks the statistics view clean so that any dirty region seen next comes only from the
      // following click.
      painter.markCompletelyClean(statistics);
      item(find(frame(), JMenuBar.class, null), "Summary").doClick();
      assertFalse(painter.getDirtyRegion(statistics).isEmpty());
      painter.markCompletelyClean(statistics);
      // Answering a problem must also mark the statistics view for repainting.
      find(frame(), AbstractButton.class, "Don't Know").doClick();
      assertFalse(painter.getDirtyRegion(statistics).isEmpty());
    });
  }
}
