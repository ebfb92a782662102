/*
 * Drives a Browser window through its address field, against a local HTTP server and a temporary
 * file, and checks the text area after each entry.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sun.net.httpserver.HttpServer;
import java.awt.EventQueue;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.Test;

public class BrowserTest {
  @Test
  public void loadsHomeThenTypedAddresses() throws Exception {
    // Port 0 lets the system pick a free port, which is read back later through getAddress.
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> {
      // Each reply echoes the request path, then a CRLF and "end", so the expected text shows CRLF
      // turned into a newline plus a trailing newline.
      byte[] b = (x.getRequestURI().getPath() + "\r\nend").getBytes();
      x.sendResponseHeaders(200, b.length);
      x.getResponseBody().write(b);
      x.close();
    });
    s.start();
    Browser w = new Browser();
    try {
      // Depends on the layout: the content pane's first child is a panel holding the address
      // field, and its second is a scroll pane around the text area.
      JTextField tf = (JTextField) ((JPanel) w.getContentPane().getComponent(0)).getComponent(0);
      JTextArea ta =
              (JTextArea) ((JScrollPane) w.getContentPane().getComponent(1)).getViewport().getView();
      String u = "http://127.0.0.1:" + s.getAddress().getPort();
      // The home address (.example) never resolves, so the start shows the error text.
      assertEquals("Error occured!", ta.getText());
      assertEquals("/one\nend\n", enter(tf, ta, u + "/one"));
      assertEquals("/two\nend\n", enter(tf, ta, u + "/two"));
      // An empty address is expected to give the same error text.
      assertEquals("Error occured!", enter(tf, ta, ""));
      File f = File.createTempFile("page", ".txt");
      f.deleteOnExit();
      Files.write(f.toPath(), "a\r\nb".getBytes());
      assertEquals("a\nb\n", enter(tf, ta, f.toURI().toString()));
      // Once its text is shown, the page's file is no longer open.
      for (File d : new File("/proc/self/fd").listFiles())
        assertNotEquals(f.getCanonicalPath(), d.getCanonicalPath());
    } finally {
      // These run even if an assertion fails, freeing the window and the server port.
      w.dispose();
      s.stop(0);
    }
  }

  private static String enter(JTextField tf, JTextArea ta, String address) throws Exception {
    // postActionEvent calls the field's action listeners directly, and invokeAndWait blocks until
    // that finishes on the event thread, so the area is read after the entry is handled.
    EventQueue.invokeAndWait(() -> {
      tf.setText(address);
      tf.postActionEvent();
    });
    return ta.getText();
  }
}
