/*
 * Shows every band or stage-name entry from persistence in a single-selection table inside an
 * internal frame, and lets the user open or delete the selected entry. The constructor calls
 * createFrame and then createList. createList fills the bands vector and the table model in the
 * same order, so table row i and element i of bands refer to the same Band. actionPerformed relies
 * on that to map a selected row back to its object. Closing the frame hands it to the GUI's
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
public class ListViewBand extends ListView implements ActionListener {
  FuMuDbGUI gui;
  /**
   * Holds only the musicians whose isBand() is true, in table-row order; the show and delete
   * handlers index into it with the selected row number.
   */
  Vector bands = new Vector();
  JPanel screenPanel = new JPanel();
  JPanel bandList = new JPanel();
  JScrollPane scrollPane;
  JPanel buttonPanel = new JPanel();
  JButton showBand = new JButton("Band/Künstlername zeigen / editieren");
  JButton deleteBand = new JButton("Band/Künstlername löschen");
  JTable bandListTable;
  FuMuDbTableModel bandModel = new FuMuDbTableModel();

  /**
   * Konstruktor
   * Listenansicht für Bands / Kuenstlernamen
   * @param gui Objekt einer FuMuDbGUI
   * @param size Groesse des Frames
   * @param title Titel des Frames
   */
  public ListViewBand(FuMuDbGUI gui, Dimension size, String title) {
    super(size, title);
    this.gui = gui;
    // createFrame runs first; createList then builds the table and adds the panels to the content
    // pane.
    createFrame();
    createList();
  }

  /**
   * Listenelemente erstellen
   */
  public void createList() {
    // When this frame is closed, it is passed to gui.deleteInternalFrame.
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosed(InternalFrameEvent e) {
        gui.deleteInternalFrame(ListViewBand.this);
      }
    });
    // Alle Musiker aus der Datenbank holen
    Vector allMusicians = gui.getPersistence().getAllMusicians();
    // Nur die Bands behalten
    for (int i = 0; i < allMusicians.size(); i++) {
      Musician musician = (Musician)allMusicians.elementAt(i);
      // Each persistence entry is cast to Musician; only those reporting isBand() are kept, which
      // is why the row loop below can cast them to Band.
      if (musician.isBand()) {
        bands.add(musician);
      }
    }
    bandListTable = new JTable(bandModel);
    bandModel.addColumn("Name");
    bandModel.addColumn("richtiger Name / Mitglieder");
    bandModel.addColumn("URL");
    bandListTable.getTableHeader().setReorderingAllowed(false);
    bandListTable.getTableHeader().setResizingAllowed(false);
    bandListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    bandListTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
      }
    });
    // Appends one row per band in bands order, so a row's index equals the band's index in the
    // vector.
    for (int i = 0; i < bands.size(); i++) {
      Band band = (Band)bands.elementAt(i);
      Vector members = band.getMembers();
      // Member names are joined with ", " and no separator after the last: members A, B, C give
      // "A, B, C", one member gives just "A", and a band with no members gets an empty cell.
      String bandMembers = "";
      // Mitglieder hintereinanderhaengen
      for (int j = 0; j < members.size(); j++) {
        Person member = ((Member)members.get(j)).getPerson();
        bandMembers += member.getName();
        if (j < members.size() - 1)
          bandMembers += ", ";
      }
      bandModel.addRow(new Object[]{band.getName(), bandMembers, band.getURL()});
    }
    bandList.setLayout(new BorderLayout());
    // The table sits in a plain JPanel rather than directly in the scroll pane's viewport, so its
    // header has to be placed in the north slot by hand to be shown.
    bandList.add(bandListTable.getTableHeader(), BorderLayout.NORTH);
    bandList.add(bandListTable, BorderLayout.CENTER);
    scrollPane = new JScrollPane(bandList);
    screenPanel.setLayout(new BorderLayout());
    screenPanel.add(scrollPane, BorderLayout.CENTER);
    showBand.addActionListener(this);
    deleteBand.addActionListener(this);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(showBand);
    buttonPanel.add(deleteBand);
    screenPanel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(screenPanel);
  }

  /**
   * Decodiert die Events
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == showBand) {
      // getSelectedRow returns -1 when nothing is selected, and then the button does nothing. No
      // sorter is installed, so the view row is also the model row and the index into bands.
      int selected = bandListTable.getSelectedRow();
      if (selected != -1) {
        String bandName = ((Band)bands.elementAt(selected)).getName();
        FormViewBand frame = new FormViewBand(gui, bandName, (Band)bands.elementAt(selected));
        gui.addInternalFrameToVector(frame, bandName);
        gui.repaint();
      }
    }
    if (e.getSource() == deleteBand) {
      int selected = bandListTable.getSelectedRow();
      if (selected != -1 && bands != null) {
        // The vector entry and the table row are removed only after delete() reports success. On
        // failure both stay and a message is shown, so bands and the model keep the same length
        // and order.
        boolean isDeleted = ((Band)bands.elementAt(selected)).delete();
        if (isDeleted) {
          bands.remove(selected);
          bandModel.removeRow(selected);
          repaint();
        } else {
          JOptionPane.showMessageDialog(this, "Fehler beim Löschen der Band");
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
