/*
 * Opens a window that fetches the text of the address typed into the field and shows it in a
 * scrollable area. The constructor lays out the frame and loads the default address once. Pressing
 * Enter reloads the page and then beeps.
 */
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Browser extends JFrame {
  private JTextField tf =
          new JTextField("https://pages.example/~user/i/i.cgi?href=aa_public/home/main.txt");
  private JTextArea ta = new JTextArea();

  public static void main(String[] args) {
    new Browser();
  }

  public Browser() {
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    tf.setColumns(40);
    tf.addActionListener(new AddressListener());
    JPanel p = new JPanel();
    p.setLayout(new FlowLayout());
    p.add(tf);
    getContentPane().add("North",p);
    getContentPane().add("Center", new JScrollPane(ta));
    setSize(640,400);
    setVisible(true);
    // The first load runs on the main thread after the frame is shown.
    getPageFromNet();
  }

  class AddressListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      getPageFromNet();
      // The beep sounds only after the blocking fetch returns.
      Toolkit.getDefaultToolkit().beep();
    }
  }

  private void getPageFromNet() {
    String str = tf.getText();
    StringBuffer sb = new StringBuffer();
    try {
      String line = "";
      // A malformed address throws MalformedURLException, an IOException subclass, so the catch
      // below handles it.
      URL url = new URL(str);
      try (BufferedReader in =
              new BufferedReader(new InputStreamReader(url.openStream()))) {
        // readLine strips line terminators, so each line gets "\n" back.
        while((line=in.readLine())!=null){
          sb.append(line+"\n");
        }
      }
      // The area is replaced only after the whole body is read. Any failure shows the error text
      // instead.
      ta.setText(sb.toString());
    } catch(IOException e) {
      ta.setText("Error occured!");
    }
  }
}
