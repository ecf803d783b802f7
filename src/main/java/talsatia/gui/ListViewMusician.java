/*
 * Lists a vector of musicians supplied by the caller, mixing bands and individual persons, in a
 * table, and opens the matching edit form for the selected entry or deletes it. The constructor
 * stores the vector before createList reads it, and createList adds one row per element. Table row
 * i therefore corresponds to element i of that vector. Both createList and actionPerformed use
 * isBand() to choose between the Band and Person casts, and actionPerformed uses it again to pick
 * the band form or the person form.
 */
package talsatia.gui;

import talsatia.domain.Band;
import talsatia.domain.Musician;
import talsatia.domain.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
public class ListViewMusician extends ListView implements ActionListener {
  FuMuDbGUI gui;
  /**
   * The empty initial vector is replaced by the constructor argument. This view therefore works on
   * the caller's vector object itself, and deletions remove entries from it.
   */
  Vector musicians = new Vector();
  JPanel screenPanel = new JPanel();
  JPanel musicianList = new JPanel();
  JScrollPane scrollPane;
  JPanel buttonPanel = new JPanel();
  JButton showMusician = new JButton("Band/Musiker zeigen / editieren");
  JButton deleteMusician = new JButton("Band/Musiker löschen");
  JTable musicianListTable;
  FuMuDbTableModel musicianModel = new FuMuDbTableModel();

  /**
   * Konstruktor
   * Listenansicht fuer Musiker
   * @param gui Objekt einer FuMuDbGUI
   * @param size Groesse des Frames
   * @param title Titel des Frames
   * @param musicians anzuzeigende Musiker / Bands
   */
  public ListViewMusician(FuMuDbGUI gui, Dimension size, String title, Vector musicians) {
    super(size, title);
    this.gui = gui;
    // Must be set before createList, which iterates it; a null argument fails there at
    // musicians.size().
    this.musicians = musicians;
    createFrame();
    createList();
  }

  /**
   * Listenelemente erstellen
   */
  public void createList() {
    // When this frame is closed, it is passed to gui.deleteInternalFrame.
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosed(InternalFrameEvent ev) {
        gui.deleteInternalFrame(ListViewMusician.this);
      }
    });
    musicianListTable = new JTable(musicianModel);
    musicianModel.addColumn("Name");
    musicianModel.addColumn("URL");
    // Column order here is Name, URL, then the type label.
    musicianModel.addColumn("Musiker / Band");
    musicianListTable.getTableHeader().setReorderingAllowed(false);
    musicianListTable.getTableHeader().setResizingAllowed(false);
    musicianListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    for (int i = 0; i < musicians.size(); i++) {
      Musician musician = (Musician)musicians.elementAt(i);
      // Entries with isBand() true are cast to Band and labelled "Band"; all others are cast to
      // Person and labelled "Musiker". The label fills the third column.
      if (musician.isBand()) {
        Band band = (Band)musician;
        musicianModel.addRow(new Object[]{band.getName(),
                                          band.getURL(), "Band"});
      } else {
        Person person = (Person)musician;
        musicianModel.addRow(new Object[]{person.getName(),
                                          person.getURL(), "Musiker"});
      }
    }
    musicianList.setLayout(new BorderLayout());
    musicianList.add(musicianListTable.getTableHeader(), BorderLayout.NORTH);
    musicianList.add(musicianListTable, BorderLayout.CENTER);
    scrollPane = new JScrollPane(musicianList);
    screenPanel.setLayout(new BorderLayout());
    screenPanel.add(scrollPane, BorderLayout.CENTER);
    showMusician.addActionListener(this);
    deleteMusician.addActionListener(this);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(showMusician);
    buttonPanel.add(deleteMusician);
    screenPanel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(screenPanel);
  }

  /**
   * decodiert die Events
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == showMusician) {
      // -1 means no selection. No sorter is installed, so the row number indexes musicians
      // directly.
      int selected = musicianListTable.getSelectedRow();
      if (selected != -1) {
        Musician musician = (Musician)musicians.elementAt(selected);
        // This repeats the isBand() test from createList: a band row opens FormViewBand and a
        // person row opens FormViewPerson, each registered with the GUI under the entry's name.
        if (musician.isBand()) {
          Band band = (Band)musician;
          String bandName = band.getName();
          FormViewBand frame = new FormViewBand(gui, bandName, band);
          gui.addInternalFrameToVector(frame, bandName);
          gui.repaint();
        } else {
          Person person = (Person)musician;
          String artistName = person.getName();
          FormViewPerson frame = new FormViewPerson(gui, artistName, person);
          gui.addInternalFrameToVector(frame, artistName);
          gui.repaint();
        }
      }
    }
    if (e.getSource() == deleteMusician) {
      int selected = musicianListTable.getSelectedRow();
      // The entry is removed from the vector and the model only when delete() succeeds. Otherwise
      // a message is shown and both stay as they are, keeping row and vector indices aligned.
      if (selected != -1 && musicians != null) {
        boolean isDeleted = ((Musician)musicians.elementAt(selected)).delete();
        if (isDeleted) {
          musicians.remove(selected);
          musicianModel.removeRow(selected);
          repaint();
        } else {
          JOptionPane.showMessageDialog(this, "Fehler beim Löschen des Musikers");
        }
      }
    }
  }
  
  /**
   * liefert das Icon fuer die Liste
   * @return Icon der Liste
   */
  public ImageIcon getIcon() {
    // Loaded as a resource relative to this class's package on the classpath.
    return new ImageIcon(getClass().getResource("artist_icon.gif"));
  }
}
