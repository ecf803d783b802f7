/*
 * Tests the record form: the checks before saving, the artist field that completes a typed name
 * and shows that musician's details, track rows that are added and edited, compilations with no
 * artist, which track columns can be edited, and converting track lengths between seconds and
 * mm:ss text. Stored records are opened from the record list and compared with the Tontraeger and
 * Song rows.
 */
package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class FormViewRecordTest extends GuiTestCase {

  /**
   * Sets the text and calls each focus listener with a focus-lost event in one event-thread task,
   * so the form runs its lookup as if the user had left the field.
   */
  void typeArtist(FormViewRecord form, String text) throws Exception {
    act(() -> {
      form.fieldArtist.setText(text);
      for (FocusListener listener : form.fieldArtist.getFocusListeners())
        listener.focusLost(new FocusEvent(form.fieldArtist, FocusEvent.FOCUS_LOST));
    });
  }

  /**
   * Rows follow the base data: 0 is Polarnacht, 1 is Stille Wasser, 2 is Sampler 1.
   */
  FormViewRecord openRecord(int row) throws Exception {
    ListViewRecord list = open("alle Tontr\u00e4ger");
    clickRow(list.listTable, row, list.showRecord);
    return newest();
  }

  @Test
  void newRecordNeedsTitleAndKnownMusician() throws Exception {
    FormViewRecord form = open("neuer Tontr\u00e4ger");
    assertEquals("Bitte Tontr\u00e4gertitel eingeben.", message(act(form.buttonAddRecord::doClick)));

    form.fieldTitle.setText("Neuland");
    typeArtist(form, "niemand");
    assertEquals("Musiker/Band nicht bekannt. Bitte erst anlegen!", message(act(form.buttonAddRecord::doClick)));

    typeArtist(form, "NORD");
    // The partial upper-case "NORD" is replaced by the full band name, and the labels show the
    // band and its members.
    assertEquals("Nordlicht", form.fieldArtist.getText());
    assertEquals("Nordlicht", form.label1b.getText());
    assertEquals("Karl Stein, Tom Weber", form.label5b.getText());
    typeArtist(form, "niemand");
    // An unknown name clears the details and saving is refused again, so the earlier match is not
    // kept.
    assertEquals("Keine Informationen zum Musiker vorhanden.", form.label1a.getText());
    assertEquals("", form.label1b.getText());
    assertEquals("Musiker/Band nicht bekannt. Bitte erst anlegen!", message(act(form.buttonAddRecord::doClick)));

    typeArtist(form, "NORD");
    // Month 13 is refused as a bad date; the form stays open and Tontraeger keeps its three rows.
    form.fieldReleaseMonth.setText("13");
    form.fieldReleaseYear.setText("2010");
    assertEquals("Falsches Datumsformat. Richtiges Format : DD MM YYYY", message(act(form.buttonAddRecord::doClick)));
    assertTrue(gui.internalFrameVector.contains(form));
    assertEquals(List.of("3"), db.column("SELECT COUNT(*) FROM Tontraeger"));
  }

  @Test
  void newRecordIsStoredWithItsSongs() throws Exception {
    FormViewRecord form = open("neuer Tontr\u00e4ger");
    ListDialog dialog = (ListDialog)act(form.buttonChooseArtist::doClick);
    // The artist picker lists all six musicians: four persons and two bands.
    assertEquals(6, dialog.listModel.size());
    clickOn(dialog.list, "Anna Berg");
    assertEquals("1975-04-12", dialog.label3b.getText());
    act(dialog.buttonOK::doClick);
    assertEquals("Anna Berg", form.fieldArtist.getText());
    assertEquals("weiblich", form.label4b.getText());

    form.fieldTitle.setText("Neuland");
    form.fieldReleaseDay.setText("15");
    form.fieldReleaseYear.setText("2010");
    form.companyList.setSelectedItem("Klangwerk");
    // Column 1 holds the track title and column 2 its length; "45" has no colon and is read as 45
    // seconds, shown later as 0:45.
    form.trackModel.setValueAt("Eins", 0, 1);
    form.trackModel.setValueAt("3:07", 0, 2);
    form.trackModel.setValueAt("Zwei", 1, 1);
    form.trackModel.setValueAt("45", 1, 2);
    click(form.buttonAddRecord);
    // The empty month is filled with 01, giving 2010-01-15.
    assertEquals("01", form.fieldReleaseMonth.getText());
    assertFalse(gui.internalFrameVector.contains(form));
    // The new record gets key 4 and Anna Berg's key 1; its songs get her song keys above the base
    // three.
    assertEquals(List.of("Neuland 1 2010-01-15 Klangwerk"), db.column("SELECT titel || ' ' || mid || ' ' || "
        + "TO_CHAR(erscheinungsdatum, 'YYYY-MM-DD') || ' ' || plattenfirma FROM Tontraeger WHERE tid = 4"));
    assertEquals(List.of("Eins", "Zwei"), db.column("SELECT name FROM Song WHERE mid = 1 AND sid > 3 ORDER BY sid"));
    // Reopened from row 3, the tracks end in an empty row whose two empty cells print as " ".
    assertEquals(List.of("Eins 3:07", "Zwei 0:45", " "), tracks(openRecord(3)));
  }

  @Test
  void storedRecordFormShowsAndSavesATrackTypedIntoTheLastRow() throws Exception {
    FormViewRecord form = openRecord(0);
    assertEquals(List.of("Polarnacht", "Nordlicht", "Nordlicht", "07", "03", "1999"), List.of(form.fieldTitle.getText(),
        form.fieldArtist.getText(), form.label1b.getText(), form.fieldReleaseDay.getText(),
        form.fieldReleaseMonth.getText(), form.fieldReleaseYear.getText()));
    assertEquals("Klangwerk", form.companyList.getSelectedItem());
    assertEquals(List.of("Eisberg 4:05", "Nordwind 3:18", "Sternenstaub 5:12", "Kaltfront 3:07", " "), tracks(form));

    form.fieldTitle.setText("Polarnacht (remastered)");
    form.trackModel.setValueAt("2:30", 1, 2);
    // Row 4 is the empty last row; typing into it adds a fifth track, stored as song 5 of
    // Nordlicht (mid 5), and a new empty row follows.
    form.trackModel.setValueAt("Polarlicht", 4, 1);
    form.trackModel.setValueAt("2:30", 4, 2);
    click(form.buttonAddRecord);
    assertFalse(gui.internalFrameVector.contains(form));
    assertEquals(List.of("Polarnacht (remastered)"), db.column("SELECT titel FROM Tontraeger WHERE tid = 1"));
    assertEquals(List.of("Polarlicht"), db.column("SELECT name FROM Song WHERE mid = 5 AND sid = 5"));
    assertEquals(List.of("Eisberg 4:05", "Nordwind 2:30", "Sternenstaub 5:12", "Kaltfront 3:07", "Polarlicht 2:30", " "),
        tracks(openRecord(0)));
  }

  List<String> tracks(FormViewRecord form) {
    List<String> tracks = new ArrayList<>();
    for (int row = 0; row < form.trackModel.getRowCount(); row++)
      tracks.add(form.trackModel.getValueAt(row, 1) + " " + form.trackModel.getValueAt(row, 2));
    return tracks;
  }

  @Test
  void storedCompilationIsShownSavedAndDeleted() throws Exception {
    FormViewRecord form = openRecord(2);
    // Sampler 1 is a compilation with no artist, stored with a null mid, which saving keeps.
    assertTrue(form.checkBoxCompilation.isSelected());
    assertEquals("", form.fieldArtist.getText());
    assertEquals("Nordwind Musik", form.companyList.getSelectedItem());
    form.fieldTitle.setText("Sampler 2");
    form.trackModel.setValueAt("3:30", 1, 2);
    click(form.buttonAddRecord);
    assertFalse(gui.internalFrameVector.contains(form));
    assertEquals(List.of("Sampler 2"), db.column("SELECT titel FROM Tontraeger WHERE tid = 3 AND mid IS NULL"));

    form = openRecord(2);
    assertEquals(List.of("Eisberg 4:05", "Morgenlicht 3:30", "Eisberg (live) 4:05", " "), tracks(form));
    click(form.buttonDeleteRecord);
    assertFalse(gui.internalFrameVector.contains(form));
    assertEquals(List.of("Polarnacht", "Stille Wasser"), db.column("SELECT titel FROM Tontraeger ORDER BY tid"));
  }

  @Test
  void trackTableEditsTitleAndLengthAndTheArtistOnlyForCompilations() throws Exception {
    FormViewRecord form = open("neuer Tontr\u00e4ger");
    // Column 0 is never editable and title and length always are; the artist column 3 is editable
    // only while the compilation box is checked, and a second click restores the start.
    assertEquals(List.of(false, true, true, false), editable(form));
    click(form.checkBoxCompilation);
    assertEquals(List.of(false, true, true, true), editable(form));
    click(form.checkBoxCompilation);
    assertEquals(List.of(false, true, true, false), editable(form));

    // Columns 1 and 2 start as editable; switching off column 1 and the unlisted column 3 leaves
    // column 2 editable, and switching column 2 off twice only has to not throw.
    FuMuDbTableModel model = new FuMuDbTableModel(new int[] {1, 2});
    model.setColumnEditableAndShowable(1, false);
    model.setColumnEditableAndShowable(3, false);
    assertEquals(List.of(false, true), List.of(model.isCellEditable(0, 1), model.isCellEditable(0, 2)));
    model.setColumnEditableAndShowable(2, false);
    model.setColumnEditableAndShowable(2, false);
  }

  List<Boolean> editable(FormViewRecord form) {
    return List.of(form.trackModel.isCellEditable(0, 0), form.trackModel.isCellEditable(0, 1),
        form.trackModel.isCellEditable(0, 2), form.trackModel.isCellEditable(0, 3));
  }

  @Test
  void trackLengthsAreParsedAndFormatted() throws Exception {
    FormViewRecord form = open("neuer Tontr\u00e4ger");
    // Seconds become minutes and two-digit seconds: 125 gives 2:05, 600 gives 10:00.
    assertEquals(List.of("0:42", "2:05", "10:00"),
        List.of(form.getTrackLength(42), form.getTrackLength(125), form.getTrackLength(600)));
    // Text without a colon is whole seconds, so "90" gives 90, and "3:07" gives 3*60+7 = 187.
    assertEquals(List.of(187, 90, 600), List.of(form.getTrackLength("3:07"), form.getTrackLength("90"),
        form.getTrackLength("10:00")));
    int[] length = new int[1];
    // The bad length opens a message dialog while the call is still running; the array carries the
    // result out of the lambda, and it is 0 once the dialog is closed.
    JDialog dialog = act(() -> length[0] = form.getTrackLength("lang"));
    assertEquals("Falsches Trackl\u00e4ngen-Format, richtig : mm:ss", message(dialog));
    assertEquals(0, length[0]);
    assertEquals("Falsches Trackl\u00e4ngen-Format, richtig : mm:ss", message(act(() -> form.getTrackLength("3:x"))));
  }
}
