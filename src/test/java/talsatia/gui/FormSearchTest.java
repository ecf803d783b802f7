/*
 * Drives the search form from the main window's search button and the "Suche" view entry, checking
 * that a hit closes the form and opens a list frame while a miss keeps it open and shows a
 * message.
 */
package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FormSearchTest extends GuiTestCase {

  @Test
  void searchFindsMusiciansAndRecordsAndOpensThemAsList() throws Exception {
    // The search form opens as a modal dialog, so act hands it back while the click is still
    // running.
    FormSearch search = (FormSearch)act(gui.buttonSearch::doClick);
    // An empty search field opens nothing, and the form stays open with no internal frame added.
    assertNull(act(search.buttonSearch::doClick));
    assertTrue(search.isShowing());
    assertEquals(0, gui.internalFrameVector.size());

    search.searchField.setText("STEIN");
    act(search.buttonSearch::doClick);
    assertFalse(search.isShowing());
    ListViewMusician musicians = newest();
    assertEquals(1, musicians.musicianModel.getRowCount());
    assertEquals("Karl Stein", musicians.musicianModel.getValueAt(0, 0));
    assertEquals("gefundene Musiker", gui.viewModel.get(0));

    FormSearch records = (FormSearch)clickOn(gui.standardViewList, "Suche");
    // Index 1 of the entity combo searches records instead of musicians; matching ignores case, as
    // lower-case "wasser" and upper-case "STEIN" both show.
    records.comboEntity.setSelectedIndex(1);
    records.searchField.setText("wasser");
    act(records.buttonSearch::doClick);
    ListViewRecord found = newest();
    assertEquals("Stille Wasser", found.model.getValueAt(0, 0));
    assertEquals(1, found.model.getRowCount());
  }

  @Test
  void searchWithoutHitSaysSoAndStaysOpen() throws Exception {
    FormSearch search = (FormSearch)act(gui.buttonSearch::doClick);
    search.searchField.setText("zzz");
    assertEquals("Suche war nicht erfolgreich", message(act(search.buttonSearch::doClick)));
    assertTrue(search.isShowing());
  }
}
