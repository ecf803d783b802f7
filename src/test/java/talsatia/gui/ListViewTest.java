/*
 * Tests the three list views for records, persons and bands: the values in each row, opening a
 * form for the selected row, and deleting the selected entry, with the deletion also checked in
 * the tables that depend on it.
 */
package talsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class ListViewTest extends GuiTestCase {

  /**
   * Reads every column of one row, nulls included, so a whole row can be compared at once.
   */
  static List<Object> row(TableModel model, int row) {
    Object[] values = new Object[model.getColumnCount()];
    for (int column = 0; column < values.length; column++)
      values[column] = model.getValueAt(row, column);
    return Arrays.asList(values);
  }

  @Test
  void recordListShowsOpensAndDeletes() throws Exception {
    ListViewRecord list = open("alle Tontr\u00e4ger");
    assertEquals(3, list.model.getRowCount());
    // String.valueOf lets the date column be compared as text whatever its type; the columns are
    // title, artist, date and company.
    assertEquals(Arrays.asList("Polarnacht", "Nordlicht", "1999-03-07", "Klangwerk"),
        Arrays.asList(row(list.model, 0).stream().map(String::valueOf).toArray()));
    // A compilation shows "various" as its artist.
    assertEquals(Arrays.asList("Sampler 1", "various"), row(list.model, 2).subList(0, 2));

    clickRow(list.listTable, 1, list.showRecord);
    FormViewRecord form = newest();
    assertEquals("Stille Wasser", form.fieldTitle.getText());

    clickRow(list.listTable, 0, list.deleteRecord);
    assertEquals("Stille Wasser", list.model.getValueAt(0, 0));
    assertEquals(List.of("Stille Wasser", "Sampler 1"), db.column("SELECT titel FROM Tontraeger ORDER BY tid"));
    // The deleted row leaves the list at once, and Polarnacht's Enthaelt rows are removed with it.
    assertEquals(List.of("0"), db.column("SELECT COUNT(*) FROM Enthaelt WHERE tid = 1"));
  }

  @Test
  void personListShowsOpensAndDeletes() throws Exception {
    ListViewPerson list = open("alle Musiker");
    assertEquals(4, list.artistModel.getRowCount());
    // Columns are name, birthday, sex, a fourth column that is null here, and bands; Lena has no
    // birthday or band, both shown as empty text.
    assertEquals(Arrays.asList("Karl Stein", "1970-01-30", "m\u00e4nnlich", null, "Nordlicht, Sternwarte"),
        row(list.artistModel, 1));
    assertEquals(Arrays.asList("Lena Vogt", "", "weiblich", null, ""), row(list.artistModel, 2));

    clickRow(list.artistListTable, 1, list.showPerson);
    FormViewPerson form = newest();
    assertEquals("Stein", form.fieldLastName.getText());

    clickRow(list.artistListTable, 0, list.deletePerson);
    assertEquals(3, list.artistModel.getRowCount());
    assertEquals(List.of("Karl", "Lena", "Tom"), db.column("SELECT vorname FROM Person ORDER BY mid"));
    // Deleting Anna removes her songs, while her record Stille Wasser stays with a null artist
    // key.
    assertEquals(List.of("0"), db.column("SELECT COUNT(*) FROM Song WHERE mid = 1"));
    assertNull(db.column("SELECT mid FROM Tontraeger WHERE tid = 2").get(0));
  }

  @Test
  void bandListShowsOpensAndDeletes() throws Exception {
    ListViewBand list = open("alle Bands");
    assertEquals(2, list.bandModel.getRowCount());
    assertEquals(Arrays.asList("Nordlicht", "Karl Stein, Tom Weber", "http://nordlicht.example"),
        row(list.bandModel, 0));

    clickRow(list.bandListTable, 1, list.showBand);
    FormViewBand form = newest();
    assertEquals("Sternwarte", form.fieldName.getText());

    clickRow(list.bandListTable, 0, list.deleteBand);
    // Sternwarte moves to row 0 with Karl Stein as its only member and a null URL, and Nordlicht's
    // memberships are gone.
    assertEquals(Arrays.asList("Sternwarte", "Karl Stein", null), row(list.bandModel, 0));
    assertEquals(List.of("Sternwarte"), db.column("SELECT name FROM Band_Kuenstlername"));
    assertEquals(List.of("0"), db.column("SELECT COUNT(*) FROM IstMitglied WHERE mid2 = 5"));
  }
}
