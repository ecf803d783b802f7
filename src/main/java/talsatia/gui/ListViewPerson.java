/*
 * Shows every musician from persistence that is not a band as a person row with name, birthday,
 * gender, URL and band memberships, and opens or deletes the selected person. createList filters
 * the persistence result into persons and appends rows in that same order. So in actionPerformed
 * the selected table row indexes the matching Person. Successful deletions remove the entry from
 * both persons and the table model, and closing the frame hands it to the GUI's
 * deleteInternalFrame.
 */
package talsatia.gui;

import talsatia.domain.Band;
import talsatia.domain.Member;
import talsatia.domain.Musician;
import talsatia.domain.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Report erstellt mit JTable
 */
public class ListViewPerson extends ListView implements ActionListener {
  FuMuDbGUI gui;
  /**
   * Holds only the musicians with isBand() false, in table-row order; the handlers index it with
   * the selected row and cast the element to Person.
   */
  Vector persons = new Vector();
  JPanel screenPanel = new JPanel();
  JPanel artistList = new JPanel();
  JScrollPane scrollPane;
  JPanel buttonPanel = new JPanel();
  JButton showPerson = new JButton("Musiker zeigen / editieren");
  JButton deletePerson = new JButton("Musiker löschen");
  JTable artistListTable;
  FuMuDbTableModel artistModel = new FuMuDbTableModel();

  /**
   * Konstruktor
   * Listenansicht für Musikern
   *
   * @param gui Objekt einer FuMuDbGUI
   * @param size Grösse des Frames
   * @param title Titel des Frames
   */
  public ListViewPerson(FuMuDbGUI gui, Dimension size, String title) {
    super(size, title);
    this.gui = gui;
    createFrame();
    // createFrame runs first; createList then fills persons and builds the table and panels.
    createList();
  }

  /**
   * Listenelemente erstellen
   */
  public void createList() {
    // When this frame is closed, it is passed to gui.deleteInternalFrame.
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosed(InternalFrameEvent e) {
        gui.deleteInternalFrame(ListViewPerson.this);
      }
    });
    // Alle Musiker aus der Datenbank holen
    Vector allMusicians = gui.getPersistence().getAllMusicians();
    // Nur die Musiker behalten
    for (int i = 0; i < allMusicians.size(); i++) {
      Musician musician = (Musician)allMusicians.elementAt(i);
      // This is the complement of the band filter: everything not reporting isBand() is treated as
      // a Person from here on.
      if (!musician.isBand()) {
        persons.add(musician);
      }
    }
    artistListTable = new JTable(artistModel);
    artistModel.addColumn("Name");
    artistModel.addColumn("Geburtsdatum");
    artistModel.addColumn("Geschlecht");
    artistModel.addColumn("URL");
    artistModel.addColumn("Bands/Künstlernamen");
    artistListTable.getTableHeader().setReorderingAllowed(false);
    artistListTable.getTableHeader().setResizingAllowed(false);
    artistListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    artistListTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
      }
    });
    // Adds one row per person in persons order, so the row index equals the vector index.
    for (int i = 0; i < persons.size(); i++) {
      Person person = (Person)persons.elementAt(i);
      Vector bands = person.getBandMemberships();
      String bandName = "";
      // Bands hintereinanderhaengen
      for (int j = 0; j < bands.size(); j++) {
        // Each membership entry is a Member whose getBand() supplies the name. Names are joined
        // with ", " and no trailing separator, so memberships in X and Y give "X, Y", and a person
        // with no memberships gets an empty cell.
        Band band = ((Member)bands.get(j)).getBand();
        bandName += band.getName();
        if (j < bands.size() - 1)
          bandName += ", ";
      }
      // A missing birthday shows as an empty cell; toString is called only on a non-null birthday.
      String birthday = "";
      if (person.getBirthday() != null) {
        birthday = person.getBirthday().toString();
      }
      // Starts as "weiblich" and becomes "männlich" only when isMale() is true, so every person
      // not marked male shows as female.
      String gender = "weiblich";
      if (person.isMale()) {
        gender = "männlich";
      }
      artistModel.addRow(new Object[]{person.getName(), birthday,
                                         gender, person.getURL(), bandName});
    }
    artistList.setLayout(new BorderLayout());
    artistList.add(artistListTable.getTableHeader(), BorderLayout.NORTH);
    scrollPane = new JScrollPane(artistListTable);
    artistList.add(scrollPane, BorderLayout.CENTER);
    artistList.setLayout(new BorderLayout());
    artistList.add(artistListTable.getTableHeader(), BorderLayout.NORTH);
    artistList.add(artistListTable, BorderLayout.CENTER);
    // The scroll pane assigned here wraps artistList, and it is the one placed in screenPanel
    // below.
    scrollPane = new JScrollPane(artistList);
    screenPanel.setLayout(new BorderLayout());
    screenPanel.add(scrollPane, BorderLayout.CENTER);
    showPerson.addActionListener(this);
    deletePerson.addActionListener(this);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(showPerson);
    buttonPanel.add(deletePerson);
    screenPanel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(screenPanel);
  }

  /**
   * Decodiert die Events
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == showPerson) {
      // -1 means no selection. With no sorter installed, the row number indexes persons directly.
      int selected = artistListTable.getSelectedRow();
      if (selected != -1) {
        String personName = ((Person)persons.elementAt(selected)).getName();
        FormViewPerson frame = new FormViewPerson(gui, personName, (Person)persons.elementAt(selected));
        gui.addInternalFrameToVector(frame, personName);
        gui.repaint();
      }
    }
    if (e.getSource() == deletePerson) {
      int selected = artistListTable.getSelectedRow();
      // The entry is removed from persons and from the model only when delete() succeeds; on
      // failure a message is shown and the row stays.
      if (selected != -1 && persons != null) {
        boolean isDeleted = ((Person)persons.elementAt(selected)).delete();
        if (isDeleted) {
          persons.remove(selected);
          artistModel.removeRow(selected);
          repaint();
        } else {
          JOptionPane.showMessageDialog(this, "Fehler beim Löschen des Musikers");
        }
      }
    }
  }

  /**
   * liefert das Icon fuer die Liste
   *
   * @return Icon der Liste
   */
  public ImageIcon getIcon() {
    // Loaded as a resource relative to this class's package on the classpath.
    return new ImageIcon(getClass().getResource("artist_icon.gif"));
  }
}
