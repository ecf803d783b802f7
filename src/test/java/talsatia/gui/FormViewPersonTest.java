/*
 * Tests the person form: both names are required, the birthday is built from day, month and year
 * fields, a bad date is refused without saving, a stored person shows its bands and records and
 * can be saved and deleted, and the band and artist-name pickers change only the form. Results are
 * read back from the Person and Musiker tables.
 */
package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FormViewPersonTest extends GuiTestCase {

  @Test
  void newPersonNeedsBothNamesAndIsStored() throws Exception {
    FormViewPerson form = open("neuer Musiker");
    form.fieldFirstName.setText("Erika");
    assertEquals("Name unvollst\u00e4ndig", message(act(form.buttonAddPerson::doClick)));

    form.fieldLastName.setText("Mond");
    form.fieldBirthMonth.setText("07");
    form.fieldBirthYear.setText("1980");
    // Index 1 of the sex combo is stored as geschlecht W, as the query below shows.
    form.comboSex.setSelectedIndex(1);
    form.fieldURL.setText("http://mond.example");
    click(form.buttonAddPerson);
    // On saving, the empty day field is filled with 01, so month 07 and year 1980 give 1980-07-01.
    assertEquals("01", form.fieldBirthDay.getText());
    assertFalse(gui.internalFrameVector.contains(form));
    assertEquals(List.of("Mond 1980-07-01 W http://mond.example"), db.column("SELECT nachname || ' ' || "
        + "TO_CHAR(geburtstag, 'YYYY-MM-DD') || ' ' || geschlecht || ' ' || url FROM Person NATURAL JOIN Musiker WHERE vorname = 'Erika'"));
  }

  @Test
  void badBirthdayIsReportedAndNotSaved() throws Exception {
    FormViewPerson form = open("neuer Musiker");
    form.fieldFirstName.setText("Erika");
    form.fieldLastName.setText("Mond");
    form.fieldBirthDay.setText("x");
    form.fieldBirthYear.setText("1980");
    // A day that is not a number is reported with the expected format, the form stays open and no
    // row for Erika is written.
    assertEquals("Falsches Datumsformat. Richtiges Format : DD MM YYYY", message(act(form.buttonAddPerson::doClick)));
    assertTrue(gui.internalFrameVector.contains(form));
    assertEquals(List.of(), db.column("SELECT geburtstag FROM Person WHERE vorname = 'Erika'"));

    // Day 2 with no month gives 1980-01-02, so a missing month also defaults to 01.
    form.fieldBirthDay.setText("2");
    click(form.buttonAddPerson);
    assertFalse(gui.internalFrameVector.contains(form));
    assertEquals(List.of("1980-01-02"), db.column("SELECT TO_CHAR(geburtstag, 'YYYY-MM-DD') FROM Person WHERE vorname = 'Erika'"));
  }

  @Test
  void storedPersonFormShowsSavesAndDeletes() throws Exception {
    ListViewPerson list = open("alle Musiker");
    // Row 1 is Karl Stein, key 2, and row 0 is Anna Berg, key 1, as the later queries on mid show.
    clickRow(list.artistListTable, 1, list.showPerson);
    FormViewPerson karl = newest();
    assertEquals(List.of("Nordlicht", "Sternwarte"), Arrays.asList(karl.bandListModel.toArray()));
    clickRow(list.artistListTable, 0, list.showPerson);
    FormViewPerson anna = newest();
    assertEquals(List.of("Anna", "Berg", "12", "04", "1975", "http://anna-berg.example"), List.of(anna.fieldFirstName.getText(),
        anna.fieldLastName.getText(), anna.fieldBirthDay.getText(), anna.fieldBirthMonth.getText(),
        anna.fieldBirthYear.getText(), anna.fieldURL.getText()));
    assertEquals(1, anna.comboSex.getSelectedIndex());

    clickOn(anna.recordList, "Stille Wasser");
    assertEquals("Stille Wasser", ((FormViewRecord)newest()).fieldTitle.getText());

    // Only the year changes, so the stored birthday keeps day 12 and month 04.
    anna.fieldLastName.setText("Berg-Ost");
    anna.fieldBirthYear.setText("1976");
    click(anna.buttonAddPerson);
    assertFalse(gui.internalFrameVector.contains(anna));
    assertEquals(List.of("Berg-Ost"), db.column("SELECT nachname FROM Person WHERE mid = 1"));
    assertEquals(List.of("1976-04-12"), db.column("SELECT TO_CHAR(geburtstag, 'YYYY-MM-DD') FROM Person WHERE mid = 1"));

    // Karl's form is still open, so his delete button removes Musiker row 2.
    click(karl.buttonDeletePerson);
    assertFalse(gui.internalFrameVector.contains(karl));
    assertEquals(List.of("0"), db.column("SELECT COUNT(*) FROM Musiker WHERE mid = 2"));
  }

  @Test
  void pickersAddNamesToTheFormOnly() throws Exception {
    FormViewPerson form = open("neuer Musiker");
    ListDialog dialog = (ListDialog)act(form.buttonAddBand::doClick);
    assertEquals(Set.of("Nordlicht", "Sternwarte"), Set.of(dialog.listModel.toArray()));
    clickOn(dialog.list, "Nordlicht");
    // Choosing a band fills the label with its members, separated by commas.
    assertEquals("Karl Stein, Tom Weber", dialog.label5b.getText());
    act(dialog.buttonOK::doClick);
    assertFalse(dialog.isShowing());
    assertEquals(List.of("Nordlicht"), Arrays.asList(form.bandListModel.toArray()));

    ListDialog names = (ListDialog)act(form.buttonAddArtistName::doClick);
    // Here the entry is only selected, not clicked, and OK still takes it.
    act(() -> names.list.setSelectedValue("Sternwarte", false));
    act(names.buttonOK::doClick);
    assertEquals(List.of("Sternwarte"), Arrays.asList(form.artistNameListModel.toArray()));
    // The pickers write no membership, so IstMitglied keeps its three base rows.
    assertEquals(List.of("3"), db.column("SELECT COUNT(*) FROM IstMitglied"));

    ListDialog bands = (ListDialog)act(form.buttonAddArtistName::doClick);
    act(bands.buttonNew::doClick);
    assertTrue(newest() instanceof FormViewBand);
    assertEquals("", ((FormViewBand)newest()).fieldName.getText());
  }
}
