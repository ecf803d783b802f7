/*
 * Tests the band form: a new band needs a name, a stored band shows its members and records and
 * can be saved and deleted, and the member picker changes only the form. Results are read back
 * from the band tables.
 */
package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FormViewBandTest extends GuiTestCase {

  @Test
  void newBandNeedsNameAndIsStored() throws Exception {
    FormViewBand form = open("neue Band");
    form.fieldURL.setText("http://kometen.example");
    // Without a name the add button shows a message and the form stays open.
    assertEquals("Name unvollst\u00e4ndig", message(act(form.buttonAddBand::doClick)));

    form.fieldName.setText("Kometen");
    click(form.buttonAddBand);
    assertFalse(gui.internalFrameVector.contains(form));
    // The name is in Band_Kuenstlername and the URL in Musiker, linked by NATURAL JOIN on their
    // common columns.
    assertEquals(List.of("http://kometen.example"),
        db.column("SELECT url FROM Musiker NATURAL JOIN Band_Kuenstlername WHERE name = 'Kometen'"));
  }

  @Test
  void storedBandFormShowsSavesAndDeletes() throws Exception {
    ListViewBand list = open("alle Bands");
    // Row 0 is Nordlicht, whose key is 5, as the later query on mid = 5 shows.
    clickRow(list.bandListTable, 0, list.showBand);
    FormViewBand form = newest();
    assertEquals("Nordlicht", form.fieldName.getText());
    assertEquals("http://nordlicht.example", form.fieldURL.getText());
    assertEquals(List.of("Karl Stein", "Tom Weber"), Arrays.asList(form.artistNameListModel.toArray()));
    assertEquals(List.of("Polarnacht"), Arrays.asList(form.recordListModel.toArray()));

    clickOn(form.recordList, "Polarnacht");
    assertEquals("Polarnacht", ((FormViewRecord)newest()).fieldTitle.getText());

    form.fieldName.setText("Nordlichter");
    form.fieldURL.setText("http://nordlichter.example");
    click(form.buttonAddBand);
    assertFalse(gui.internalFrameVector.contains(form));
    assertEquals(List.of("Nordlichter http://nordlichter.example"),
        db.column("SELECT name || ' ' || url FROM Musiker NATURAL JOIN Band_Kuenstlername WHERE mid = 5"));

    // Row 1 is Sternwarte; once it is deleted, only the renamed band is left.
    clickRow(list.bandListTable, 1, list.showBand);
    FormViewBand sternwarte = newest();
    click(sternwarte.buttonDeleteBand);
    assertFalse(gui.internalFrameVector.contains(sternwarte));
    assertEquals(List.of("Nordlichter"), db.column("SELECT name FROM Band_Kuenstlername"));
  }

  @Test
  void memberPickerAddsNamesToTheFormOnly() throws Exception {
    FormViewBand form = open("neue Band");
    ListDialog dialog = (ListDialog)act(form.buttonAddMember::doClick);
    assertEquals(Set.of("Anna Berg", "Karl Stein", "Lena Vogt", "Tom Weber"), Set.of(dialog.listModel.toArray()));
    clickOn(dialog.list, "Lena Vogt");
    assertEquals("weiblich", dialog.label4b.getText());
    act(dialog.buttonOK::doClick);
    assertEquals(List.of("Lena Vogt"), Arrays.asList(form.artistNameListModel.toArray()));
    // IstMitglied still holds its three base rows, because the new band was never saved.
    assertEquals(List.of("3"), db.column("SELECT COUNT(*) FROM IstMitglied"));

    ListDialog persons = (ListDialog)act(form.buttonAddMember::doClick);
    // The picker's new button opens a person form instead of choosing an existing musician.
    act(persons.buttonNew::doClick);
    assertTrue(newest() instanceof FormViewPerson);
  }
}
