/*
 * Stand-in for the browser's applet host: applets have no host on Java 17. It reads the
 * <param name=... value=...> lines of a session page (an HTML page with the applet tag), gives the
 * applet an AppletStub and AppletContext (parameters, document base, code base, images via
 * Toolkit), calls init() and start(), and ends the process when the session's window closes.
 *
 * Start: java -cp <classes>:src/main/resources:<jars> applethost.AppletHost sessions/surveys.html
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext {

  private static final Pattern APPLET = Pattern.compile(
      "<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
  private static final Pattern ATTRIBUTE = Pattern.compile(
      "(\\w+)\\s*=\\s*[\"']([^\"']*)[\"']");
  private static final Pattern PARAM = Pattern.compile(
      "<param\\s+name\\s*=\\s*[\"']([^\"']*)[\"']\\s+value\\s*=\\s*[\"']([^\"']*)[\"']",
      Pattern.CASE_INSENSITIVE);

  // Parameter names are matched without regard to case, as browsers do.
  private final Map<String, String> parameters = new HashMap<>();
  private final Map<String, String> attributes = new HashMap<>();
  private final URL documentBase;
  private final URL codeBase;
  private Applet applet;

  public AppletHost(File page) throws Exception {
    String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
    Matcher tag = APPLET.matcher(html);
    if (!tag.find())
      throw new IllegalArgumentException(page + " has no applet tag");
    Matcher attribute = ATTRIBUTE.matcher(tag.group(1));
    while (attribute.find())
      attributes.put(attribute.group(1).toLowerCase(), attribute.group(2));
    Matcher param = PARAM.matcher(html);
    while (param.find())
      parameters.put(param.group(1).toLowerCase(), param.group(2));
    documentBase = page.getAbsoluteFile().toURI().toURL();
    String codeBaseAttribute = attributes.get("codebase");
    codeBase = new URL(documentBase, codeBaseAttribute == null ? "./" : codeBaseAttribute + "/");
  }

  /** Builds the applet named by the tag's code attribute and runs init() and start(). */
  public Applet start() throws Exception {
    String code = attributes.get("code").replaceAll("\\.class$", "");
    applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    applet.setStub(this);
    applet.init();
    applet.start();
    return applet;
  }

  public static void main(String[] args) throws Exception {
    AppletHost host = new AppletHost(new File(args[0]));
    // The session ends when its window is closed (disposed) and no other window is left shown.
    Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
      if (event.getID() == WindowEvent.WINDOW_CLOSED && !anyWindowOpen())
        System.exit(0);
    }, AWTEvent.WINDOW_EVENT_MASK);
    host.start();
    // A session that ended before its window opened leaves nothing to wait for.
    if (!anyWindowOpen())
      System.exit(0);
  }

  // A hidden window (such as the never-shown owner of a dialog) is not an open session window.
  private static boolean anyWindowOpen() {
    for (Window window : Window.getWindows())
      if (window.isVisible())
        return true;
    return false;
  }

  // AppletStub

  public boolean isActive() {
    return applet != null;
  }

  public URL getDocumentBase() {
    return documentBase;
  }

  public URL getCodeBase() {
    return codeBase;
  }

  public String getParameter(String name) {
    return parameters.get(name.toLowerCase());
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public void appletResize(int width, int height) {
  }

  // AppletContext

  public AudioClip getAudioClip(URL url) {
    return null;
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    return Collections.enumeration(Collections.singletonList(applet));
  }

  public void showDocument(URL url) {
  }

  public void showDocument(URL url, String target) {
  }

  public void showStatus(String status) {
    System.out.println(status);
  }

  public void setStream(String key, InputStream stream) {
  }

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return Collections.emptyIterator();
  }
}
