/*
 * Lists records in a table and opens or deletes the selected one. The records come either from
 * persistence or from a vector the caller hands in. Whether recordVector is null decides the
 * source. The shorter constructor leaves it null, so createList loads getAllRecords into records;
 * the longer one stores the given vector. actionPerformed repeats the same null test to pick
 * whichever vector produced the rows, so a selected row index addresses the right Record.
 */
package talsatia.gui;

import talsatia.domain.Record;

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
 * Report mit JTable
 */
public class ListViewRecord extends ListView implements ActionListener {
  FuMuDbGUI gui;
  /**
   * Null means no list was supplied. createList and both handlers test this to choose the data
   * source.
   */
  Vector recordVector =  null;
  JPanel screenPanel = new JPanel();
  JPanel list = new JPanel();
  JScrollPane scrollPane;
  JPanel buttonPanel = new JPanel();
  JTable listTable;
  FuMuDbTableModel model = new FuMuDbTableModel();
  JButton showRecord = new JButton("Tonträger zeigen / editieren");
  JButton deleteRecord = new JButton("Tonträger löschen");
  /**
   * Assigned only when recordVector is null, from getAllRecords; it is read only on that same
   * branch in actionPerformed.
   */
  Vector records;

  /**
   * Konstruktor
   * Listenansicht fuer alle Tontraeger
   * @param gui Objekt einer FuMuDbGUI
   * @param size Groesse des Frames
   * @param title Titel des Frames
   */
  public ListViewRecord(FuMuDbGUI gui, Dimension size, String title) {
    // This constructor leaves recordVector null, so all records are loaded from persistence.
    super(size, title);
    this.gui = gui;
    createFrame();
    createList();
  }

  /**
   * Konstruktor
   * Listenansicht fuer die gegebenen Tontraeger
   * @param gui Objekt einer FuMuDbGUI
   * @param size Groesse des Frames
   * @param title Titel des Frames
   * @param recordVector anzuzeigende Tontraeger
   */
  public ListViewRecord(FuMuDbGUI gui, Dimension size, String title, Vector recordVector) {
    super(size, title);
    this.gui = gui;
    // Stored before createList, which tests it to choose the source; this is the caller's vector
    // object, and deletions remove entries from it.
    this.recordVector = recordVector;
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
        gui.deleteInternalFrame(ListViewRecord.this);
      }
    });
    listTable = new JTable(model);
    model.addColumn("Titel");
    model.addColumn("Musiker / Band");
    model.addColumn("Erscheinungsdatum");
    model.addColumn("Plattenfirma");
    listTable.getTableHeader().setReorderingAllowed(false);
    listTable.getTableHeader().setResizingAllowed(false);
    listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Wenn kein Vector gegeben wurde alle Aufnahmen aus der DB holen
    if (recordVector == null) {
      // The loaded vector is kept in records so the handlers can map table rows back to Record
      // objects.
      records = gui.getPersistence().getAllRecords();
      for (int i = 0; i < records.size(); i++) {
        Record record = (Record)records.elementAt(i);
        // Each row holds title, musician name, published date and record company name, in column
        // order; the date cell takes whatever object getPublishedDate returns.
        model.addRow(new Object[]{
          record.getTitle(),
          record.getMusicianName(),
          record.getPublishedDate(),
          record.getRecordCompanyName(),
        });
      }
    } else {  // wenn ein Vector gegeben wird, diese verwenden
      // Rows are appended in recordVector order, so the row index equals the vector index here
      // too.
      for (int i = 0; i < recordVector.size(); i++) {
        Record record = (Record)recordVector.elementAt(i);
        model.addRow(new Object[]{
          record.getTitle(),
          record.getMusicianName(),
          record.getPublishedDate(),
          record.getRecordCompanyName(),
        });
      }
    }
    list.setLayout(new BorderLayout());
    list.add(listTable.getTableHeader(), BorderLayout.NORTH);
    list.add(listTable, BorderLayout.CENTER);
    // The table sits in a plain JPanel inside the scroll pane, which is why its header is placed
    // in the north slot by hand.
    scrollPane = new JScrollPane(list);
    screenPanel.setLayout(new BorderLayout());
    screenPanel.add(scrollPane, BorderLayout.CENTER);
    showRecord.addActionListener(this);
    deleteRecord.addActionListener(this);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(showRecord);
    buttonPanel.add(deleteRecord);
    screenPanel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(screenPanel);
  }

  /**
   * Decodiert die Events
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == showRecord) {
      // -1 means no selection; no sorter is installed, so the row number indexes the source vector
      // directly.
      int selected = listTable.getSelectedRow();
      if (selected != -1) {
        // This is the same null test as in createList, so the index goes into the vector that
        // produced the rows.
        if (recordVector == null) {
          String recordName = ((Record)records.elementAt(selected)).getTitle();
          FormViewRecord frame = new FormViewRecord(gui, recordName, (Record)records.elementAt(selected));
          gui.addInternalFrameToVector(frame, recordName);
          gui.repaint();
        } else {
          String recordName = ((Record)recordVector.elementAt(selected)).getTitle();
          FormViewRecord frame = new FormViewRecord(gui, recordName, (Record)recordVector.elementAt(selected));
          gui.addInternalFrameToVector(frame, recordName);
          gui.repaint();
        }
      }
    }
    if (e.getSource() == deleteRecord) {
      int selected = listTable.getSelectedRow();
      if (selected != -1) {
        // In either branch, the vector entry and the model row are removed together and only after
        // delete() succeeds. A failure shows a message and leaves both unchanged, keeping them
        // aligned.
        if (recordVector != null) {
          boolean isDeleted = ((Record)recordVector.elementAt(selected)).delete();
          if (!isDeleted) 
            JOptionPane.showMessageDialog(this, "Fehler beim Löschen des Tonträgers");
          else {
            recordVector.remove(selected);
            model.removeRow(selected);
            repaint();
          }
        } else {
          boolean isDeleted = ((Record)records.elementAt(selected)).delete();
          if (!isDeleted) 
            JOptionPane.showMessageDialog(this, "Fehler beim Löschen des Tonträgers");
          else {
            records.remove(selected);
            model.removeRow(selected);
            repaint();
          }
        }
        
      }
    }
  }
  
  /**
   * liefert das Icon fuer die Liste
   * @return Icon der Liste
   */
  public ImageIcon getIcon() {
    // Uses a different icon from the musician views, loaded relative to this class's package on
    // the classpath.
    return new ImageIcon(getClass().getResource("record_icon.gif"));
  }
}
