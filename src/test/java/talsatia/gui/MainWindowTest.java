/*
 * Tests the main window: its title, toolbar and standard views at start, its own database session,
 * which closing the window releases, and the personal views list, which shows open frames newest
 * first and follows selection and closing.
 */
package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

class MainWindowTest extends GuiTestCase {
  private static final String SESSIONS = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SYSTEM_SESSIONS";

  @Test
  void startOpensConnectedWindowAndClosingDisconnects() throws Exception {
    assertTrue(gui.isShowing());
    assertEquals("FUMuDB", gui.getTitle());
    assertEquals(7, gui.toolBar.getComponentCount() - 1);
    assertEquals(Arrays.asList("neuer Tontr\u00e4ger", "neuer Musiker", "neue Band", "alle Tontr\u00e4ger",
        "alle Musiker", "alle Bands", "Suche"), Arrays.asList(gui.standardViewModel.toArray()));
    assertEquals(3, gui.getPersistence().getRecordCount());
    // Two sessions are open: the test database's own connection and the window's.
    assertEquals(List.of("2"), db.column(SESSIONS));

    act(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
    assertFalse(gui.isDisplayable());
    assertEquals(List.of("1"), db.column(SESSIONS));
  }

  @Test
  void personalViewsListOpenFramesNewestFirst() throws Exception {
    JInternalFrame records = open("alle Tontr\u00e4ger");
    JInternalFrame bands = open("alle Bands");
    click(gui.buttonListPersons);
    assertEquals(Arrays.asList("alle Musiker", "alle Bands", "alle Tontr\u00e4ger"),
        Arrays.asList(gui.viewModel.toArray()));

    clickOn(gui.viewList, "alle Tontr\u00e4ger");
    // Choosing an entry brings its frame to position 0, the front of the desktop.
    assertEquals(0, gui.desktop.getPosition(records));

    act(() -> bands.doDefaultCloseAction());
    // Closing a frame removes it from both the views list and internalFrameVector.
    assertEquals(Arrays.asList("alle Musiker", "alle Tontr\u00e4ger"), Arrays.asList(gui.viewModel.toArray()));
    assertFalse(gui.internalFrameVector.contains(bands));
  }
}
