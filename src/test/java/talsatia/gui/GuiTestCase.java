package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import talsatia.TestDatabase;

/**
 * Opens the main window on a fresh stand-in database and drives it as a user would, on the event
 * thread. A modal dialog that an action opens is handed back, to be read and closed.
 */
abstract class GuiTestCase {
  TestDatabase db;
  FuMuDbGUI gui;
  /**
   * These hold the latch, the failure and the dialog snapshot of the action in progress; only one
   * action runs at a time.
   */
  private CountDownLatch pending;
  private Throwable failure;
  private List<Window> shown;

  @BeforeEach
  void start() throws Exception {
    db = new TestDatabase();
    act(() -> {
      try {
        // Starts the program as from the command line, so it connects through the URL that
        // TestDatabase set.
        talsatia.FUMuDB.main(new String[0]);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    // main returns nothing, so the main window is taken from the frames that are showing.
    for (java.awt.Frame frame : java.awt.Frame.getFrames())
      if (frame instanceof FuMuDbGUI && frame.isShowing())
        gui = (FuMuDbGUI)frame;
  }

  @AfterEach
  void stop() throws Exception {
    // Disposes every window, including dialogs a failed test left open, before the database is
    // shut down.
    SwingUtilities.invokeAndWait(() -> {
      for (Window window : Window.getWindows())
        window.dispose();
    });
    db.close();
  }

  /** Runs the action on the event thread; returns the dialog it opens, or null once it ends. */
  JDialog act(Runnable action) throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    pending = done;
    failure = null;
    // Dialogs already showing are remembered, so only a dialog this action opens is handed back.
    shown = dialogs();
    // invokeLater is used because a modal dialog blocks the action, and with invokeAndWait it
    // would block the test thread as well.
    SwingUtilities.invokeLater(() -> {
      try {
        action.run();
      } catch (Throwable t) {
        failure = t;
      } finally {
        done.countDown();
      }
    });
    return await();
  }

  private JDialog await() throws Exception {
    // Waits at most about 10 seconds, 400 rounds of 25 ms.
    for (int i = 0; i < 400; i++) {
      if (pending.await(25, TimeUnit.MILLISECONDS)) {
        // Lets events the action queued run first, so their effects are visible to the test.
        SwingUtilities.invokeAndWait(() -> {});
        if (failure != null)
          throw new AssertionError(failure);
        return null;
      }
      // An open modal dialog blocks the action, so the new dialog is returned instead of waiting
      // for the end.
      for (Window dialog : dialogs())
        if (!shown.contains(dialog))
          return (JDialog)dialog;
    }
    throw new AssertionError("the action neither ended nor opened a dialog");
  }

  private static List<Window> dialogs() {
    List<Window> dialogs = new ArrayList<>();
    for (Window window : Window.getWindows())
      if (window instanceof JDialog && window.isShowing())
        dialogs.add(window);
    return dialogs;
  }

  /** Closes the dialog; returns the next one the action opens, or null once it ends. */
  JDialog close(JDialog dialog) throws Exception {
    // Disposing the modal dialog lets the blocked action continue; then wait again for its end or
    // its next dialog.
    SwingUtilities.invokeAndWait(dialog::dispose);
    return await();
  }

  /** Clicks the button and expects no dialog. */
  void click(AbstractButton button) throws Exception {
    JDialog dialog = act(button::doClick);
    if (dialog != null)
      fail("unexpected dialog: " + message(dialog));
  }

  /** The text of the message dialog, which is then closed. */
  String message(JDialog dialog) throws Exception {
    String text = String.valueOf(find(dialog, JOptionPane.class).getMessage());
    close(dialog);
    return text;
  }

  /** Selects the entry and clicks on it. */
  JDialog clickOn(JList list, Object entry) throws Exception {
    return act(() -> {
      list.setSelectedValue(entry, false);
      // The entry is selected first, then a single click event is sent to the list's mouse
      // listeners.
      list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    });
  }

  /** Selects the table row and clicks the button. */
  void clickRow(JTable table, int row, AbstractButton button) throws Exception {
    act(() -> table.setRowSelectionInterval(row, row));
    click(button);
  }

  /** Opens a "Standard Views" entry and returns the frame it opened. */
  <T extends JInternalFrame> T open(String entry) throws Exception {
    // Opening a view must not show a dialog.
    assertNull(clickOn(gui.standardViewList, entry));
    return newest();
  }

  @SuppressWarnings("unchecked")
  <T extends JInternalFrame> T newest() {
    // New frames are put at index 0, so the newest one is first.
    return (T)gui.internalFrameVector.get(0);
  }

  @SuppressWarnings("unchecked")
  static <T> T find(Container container, Class<T> type) {
    for (Component component : container.getComponents()) {
      if (type.isInstance(component))
        return (T)component;
      if (component instanceof Container) {
        T found = find((Container)component, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
