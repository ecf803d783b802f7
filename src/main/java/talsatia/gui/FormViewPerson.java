package talsatia.gui;

import talsatia.domain.Band;
import talsatia.domain.Member;
import talsatia.domain.Person;
import talsatia.domain.Record;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

//------------------------------------------------------------------------------------
// FormViewPerson
//------------------------------------------------------------------------------------
// Formular-Ansicht fuer Daten eines Musikers.
// Kann fuer Neuanlage einer Person oder fuer Anzeige und Aenderung einer existierenden Person benutzt werden.
// Erbt von der Klasse FormView.
// Implementiert die Schnittstelle ActionListener um auf Klick-Ereignisse reagieren zu koennen.
//------------------------------------------------------------------------------------
public class FormViewPerson extends FormView implements ActionListener
{


			// Referenz auf die GUI:
  FuMuDbGUI gui;

			// Referenz auf eine Person-Instanz fuer die Daten:
  Person person = null;

			// Vector fuer Referenzen auf die Mitgliedschaften vor dem Speichern der Person:
  Vector originalMemberships;

			// Vector fuer Referenzen auf die neuen Mitgliedschaften der Person:
  Vector newMemberships = new Vector();

			// Map, die alle in der DB abgespeicherten Bandnamen enthaelt -> werden unter
			// anderem fuer ListDialog benoetigt:
  Map bandNames;


			// Boolean, dessen Belegung angibt, ob Person maennlich oder nicht:
  boolean isMale = true;


			// Vector mit Namen von Records einer Person:
  Vector recordsByPerson = new Vector();

			// Vector mit Namen von Bands, bei denen die Person Mitglied ist:
  Vector bandMemberships = new Vector();

			// Das Panel, auf dem sich alle Textfelder und Beschriftungen
			// des Formulars befinden:
  JPanel form = new JPanel();

			// Beschriftungen der Text-Felder und Listen:
  JLabel labelFirstName = new JLabel("Vorname : ");
  JLabel labelLastName = new JLabel("Nachname : ");
  JLabel labelBirthday = new JLabel("Geburtstag : ");
  JLabel labelSex = new JLabel("Geschlecht : ");
  JLabel labelURL = new JLabel("URL : ");
  JLabel labelMemberOf = new JLabel("Bandmitglied bei : ");
  JLabel labelArtistName = new JLabel("K\u00fcnstlername(n) : ");
  JLabel labelRecords = new JLabel("ver\u00f6ffentlichte Tontr\u00e4ger : ");

			// Listen:
  DefaultListModel bandListModel = new DefaultListModel();
  JList bandList = new JList(bandListModel);
  DefaultListModel artistNameListModel = new DefaultListModel();
  JList artistNameList = new JList(artistNameListModel);
  DefaultListModel recordListModel = new DefaultListModel();
  JList recordList = new JList(recordListModel);

			// Textfelder:
  JTextField fieldFirstName = new JTextField(30);
  JTextField fieldLastName = new JTextField(30);
  JTextField fieldBirthDay = new JTextField(2);
  JTextField fieldBirthMonth = new JTextField(2);
  JTextField fieldBirthYear = new JTextField(4);
  JTextField fieldURL = new JTextField(40);

			// Buttons:
  JButton buttonAddBand = new JButton("Band hinzuf\u00fcgen");
  JButton buttonDeleteBand = new JButton("Band l\u00f6schen");
  JButton buttonAddArtistName = new JButton("K\u00fcnstlernamen hinzuf\u00fcgen");
  JButton buttonDeleteArtistName = new JButton("K\u00fcnstlernamen l\u00f6schen");
  JButton buttonDeletePerson = new JButton("Person l\u00f6schen");
  JButton buttonAddPerson = new JButton("Person speichern");

			// ComboBox zur Auswahl des Geschlechts:
  String[] personSex = {"m\u00e4nnlich", "weiblich"};
  JComboBox comboSex;



  //------------------------------------------------------------------------------------
  // Konstruktor zur Neuanlage einer Person
  //------------------------------------------------------------------------------------
  // Uebergibt GUI, Fenstergroesse und Fenstertitel, ruft dann ab:
  // - createFrame
  // - createForm
  //------------------------------------------------------------------------------------
  public FormViewPerson(FuMuDbGUI gui, Dimension dimension, String title)
  {
    super(dimension, title);
    this.gui = gui;
    // createFrame runs before any field is filled or the form is built.
    createFrame();
    createForm();
  }



  //------------------------------------------------------------------------------------
  // Konstruktor zur Anzeige und evtl. Aenderung einer existierenden Person
  //------------------------------------------------------------------------------------
  // Uebergibt GUI, Namen fuer den Fenstertitel und Referenz auf eine Person-Instanz.
  // Ruft dann ab:
  // - createFrame
  // - createForm
  //------------------------------------------------------------------------------------
  public FormViewPerson(FuMuDbGUI gui, String name, Person person)
  {
    // The title shows the given name, and the size is taken from the GUI's desktop.
    super(gui.getDesktopDimension(), "Musiker : " + name);
    this.gui = gui;
    this.person = person;
    createFrame();

			// Gueltige Daten in die Textfelder schreiben:
    fieldFirstName.setText(person.getFirstName());
    fieldLastName.setText(person.getLastName());
    if(person.getBirthday() != null)
    {
      // java.sql.Date.toString() always gives yyyy-mm-dd, so fixed offsets split it into fields.
      // For example, 1969-07-21 gives "1969", "07" and "21".
      fieldBirthYear.setText(person.getBirthday().toString().substring(0,4));
      fieldBirthMonth.setText(person.getBirthday().toString().substring(5,7));
      fieldBirthDay.setText(person.getBirthday().toString().substring(8,10));
    }
    isMale = person.isMale();
    fieldURL.setText(person.getURL());

			// Records der Person in der Liste darstellen:
    Vector recordsByMusician = gui.getPersistence().getRecordsByMusician(person.getId());
    for(int i = 0; i < recordsByMusician.size(); i++)
    {
      recordsByPerson.add(((Record)recordsByMusician.elementAt(i)).getTitle());
    }

			// Mitgliedschaften der Person in der Liste darstellen:
    originalMemberships = person.getBandMemberships();
    // bandMemberships is built in the same order as originalMemberships, so a row in bandList has
    // the same index as its Member here. The delete button relies on this.
    for(int i = 0; i < originalMemberships.size(); i++)
    {
				// Band-Objekt ermitteln:
      Member tempMember = (Member)originalMemberships.elementAt(i);
      Band tempBand = tempMember.getBand();
				// Bandnamen fuer die bandList merken:
      bandMemberships.add(tempBand.getName());
    }
    // createForm copies bandMemberships and recordsByPerson into the list models, so it must run
    // after both vectors are filled.
    createForm();
  }



  //------------------------------------------------------------------------------------
  // Erzeugt das Formular:
  //------------------------------------------------------------------------------------
  // Registriert die Listener und fuellt die Listen mit den Daten der Person (beim
  // Konstruktor fuer eine existierende Person), bzw. leer (beim Konstruktor fuer eine
  // neue Person).
  //------------------------------------------------------------------------------------
  public void createForm()
  {
			// Reaktionen auf bestimmte Ereignisse:
    this.addInternalFrameListener(new InternalFrameAdapter()
      {
	public void internalFrameClosed(InternalFrameEvent e)
	{
	  // Closing the frame also removes it from the GUI's frame registry, whichever way it was
	  // closed.
	  gui.deleteInternalFrame(FormViewPerson.this);
	}
      });

			// ComboBox-Instanz erzeugen:
    comboSex = new JComboBox(personSex);
    // The combo index follows the order of personSex: 0 is male and 1 is female.
    if(isMale)
      comboSex.setSelectedIndex(0);
    else
      comboSex.setSelectedIndex(1);

			// Nur Einfach-Selektion in den Listen moeglich:
    bandList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    artistNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    recordList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// ListenerInstanzen registrieren:
    recordList.addMouseListener(new MouseAdapter()
      {
	public void mouseClicked(MouseEvent e)
	{
	  // -1 means no row is selected. A click on empty space must not open a record form.
	  if(recordList.getSelectedIndex() != -1)
	  {
					// alle Records der Person ermitteln:
	    Vector recordsByMusician = gui.getPersistence().getRecordsByMusician(person.getId());
	    Vector titles = new Vector();
	    for(int i = 0; i < recordsByMusician.size();i++)
	    {
	      Record tempRecord = (Record)recordsByMusician.elementAt(i);
						// Titelnamen abspeichern:
	      titles.add(tempRecord.getTitle());
	    }
					// stimmt der selektierte Listeneintrag mit einem der Titel
					// in titles ueberein?
	    if(titles.contains(recordList.getSelectedValue().toString()))
	    {
						// ermittle den Record-Index:
	      int tempIndex = titles.indexOf(recordList.getSelectedValue().toString());
						// erzeuge eine Instanz von FormViewRecord:
	      FormViewRecord formViewRecord = new FormViewRecord(gui, recordList.getSelectedValue().toString(), (Record)recordsByMusician.elementAt(tempIndex));
						// und uebergebe diese an den Vector mit allen Fenstern:
	      gui.addInternalFrameToVector(formViewRecord, recordList.getSelectedValue().toString());
	      gui.repaint();
	    }
	  }
	}
      });

			// ActionListener aktivieren:
    buttonAddBand.addActionListener(this);
    buttonDeleteBand.addActionListener(this);
    buttonAddArtistName.addActionListener(this);
    buttonDeleteArtistName.addActionListener(this);
    buttonDeletePerson.addActionListener(this);
    buttonAddPerson.addActionListener(this);

			// Rahmen fuer die Listen:
    Border etchedBorder = BorderFactory.createEtchedBorder();
    bandList.setBorder(etchedBorder);
    artistNameList.setBorder(etchedBorder);
    recordList.setBorder(etchedBorder);

			// Inhalt der DefListModels fuer Mitgliedschaften und Records einlesen und
			// in JLists anzeigen:
    if(bandMemberships.size() > 0)
    {
      for(int i = 0; i < bandMemberships.size(); i++)
	bandListModel.add(i, bandMemberships.elementAt(i));
    }
    if(recordsByPerson.size() > 0)
    {
      for(int i = 0; i < recordsByPerson.size(); i++)
	recordListModel.add(i, recordsByPerson.elementAt(i));
    }

			// GridBagLayout anlegen:
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    form.setLayout(gbl);
    // Labels and fields get no extra horizontal space. Rows share extra vertical space equally.
    gbc.weightx = 0.0;
    gbc.weighty = 0.5;

			// erzeugte Instanzen mit Hilfe der GridBagConstraints in das Layout einordnen:
    addToGBL(form, gbl, labelFirstName, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, fieldFirstName, 1, 1, 6, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, labelLastName, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, fieldLastName, 1, 2, 6, 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, labelBirthday, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, fieldBirthDay, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, fieldBirthMonth, 2, 3, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, fieldBirthYear, 3, 3, 1, 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, labelSex, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, comboSex, 1, 4, 3, 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, labelURL, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, fieldURL, 1, 5, 6, 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, labelMemberOf, 0, 7, 1, 1, GridBagConstraints.HORIZONTAL);
    // The list spans columns 1 to 4 and its buttons sit in column 6. The gap rows 6, 9 to 12, 15
    // and 17 hold no components.
    addToGBL(form, gbl, bandList, 1, 7, 4 , 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, buttonAddBand, 6, 7, 1 , 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, buttonDeleteBand, 6, 8, 1 , 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, labelArtistName, 0, 13, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, artistNameList, 1, 13, 4 , 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, buttonAddArtistName, 6, 13, 1 , 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, buttonDeleteArtistName, 6, 14, 1 , 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, labelRecords, 0, 16, 1, 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, recordList, 1, 16, 4 , 1, GridBagConstraints.HORIZONTAL);

    addToGBL(form, gbl, buttonDeletePerson, 6, 18, 1 , 1, GridBagConstraints.HORIZONTAL);
    addToGBL(form, gbl, buttonAddPerson, 6, 19, 1 , 1, GridBagConstraints.HORIZONTAL);

			// Panel in das ContentPane einfuegen:
    this.getContentPane().add(form);
  }




  //------------------------------------------------------------------------------------
  // Fuehrt Reaktionen auf Klick-Ereignisse aus:
  //------------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == buttonAddBand)
    {
      // Band names are read again on each click, so bands stored since the form opened are offered
      // too.
      bandNames = gui.getPersistence().getAllBandNames();
      new ListDialog(this, gui, "Band hinzuf\u00fcgen", true, bandNames, FuMuDbGUI.BANDS);
    }

    else if(e.getSource() == buttonDeleteBand)
    {
      int selectedBand = bandList.getSelectedIndex();
      // getSelectedIndex returns -1 when nothing is selected, so remove is never called with -1.
      if(selectedBand != -1 && bandListModel.size() > 0)
      {
	// A new person has no stored memberships yet, so only the displayed row is removed.
	if(person == null)
	{
	  bandListModel.remove(selectedBand);
	}
	else
	{
	  // The selected row index is used directly as the index into originalMemberships, which works
	  // only while both lists keep the same order.
	  Member tempMem = (Member)originalMemberships.elementAt(selectedBand);
	  if(tempMem.delete())
	  {
	    // The Member is removed from the vector and the list only after delete() returns true. A
	    // failed delete leaves both unchanged and still in step.
	    originalMemberships.remove(selectedBand);
	    bandListModel.remove(selectedBand);
	    // newMemberships is searched by band name, so only the first entry with that name is
	    // removed.
	    if(newMemberships.contains(tempMem.getBand().getName()))
	    {
	      int tempInd = newMemberships.indexOf(tempMem.getBand().getName());
	      newMemberships.remove(tempInd);
	    }
	  }
	}
      }
    }

    else if(e.getSource() == buttonAddArtistName)
    {
      // This dialog is also filled from the band names, with the ARTIST_NAME type instead of BANDS.
      bandNames = gui.getPersistence().getAllBandNames();
      new ListDialog(this, gui, "K\u00fcnstlernamen hinzuf\u00fcgen", true, bandNames, FuMuDbGUI.ARTIST_NAME);
    }

    else if(e.getSource() == buttonDeleteArtistName)
    {
      int selectedArtistName = artistNameList.getSelectedIndex();
      // The same -1 check applies here. Artist names exist only in this list model and are not
      // stored anywhere else by this code.
      if(selectedArtistName != -1 && artistNameListModel.size() > 0)
      {
	artistNameListModel.remove(selectedArtistName);
      }
    }

    else if(e.getSource() == buttonDeletePerson)
    {
      // A form opened for a new person has nothing stored, so the button does nothing.
      if(person != null)
      {
	// The window is closed and unregistered only after delete() succeeds. On failure the form
	// stays open.
	if(person.delete())
	{
	  this.dispose();
	  // The frame is removed from the GUI's registry as well, so it is not kept after dispose.
	  gui.deleteInternalFrame(this);
	}
      }
    }

    else if(e.getSource() == buttonAddPerson)
    {
				// sind Vor- und Nachname eingegeben?
      if(!fieldFirstName.getText().equals("") && !fieldLastName.getText().equals(""))
      {
					// wenn Konstruktor fuer Neuanlage benutzt wurde -> person == null
	if(person == null)
	{
					// erzeuge neues Objekt und setze Attribute ein:
	  person = new Person(gui.getPersistence());
	  person.setFirstName(fieldFirstName.getText());
	  person.setLastName(fieldLastName.getText());
	  person.setURL(fieldURL.getText());
	  // An empty year skips the birthday entirely, whatever the day and month fields hold.
	  if(!fieldBirthYear.getText().equals(""))
	  {
	    Date birthDate;
	    try
	    {
	      // An empty day or month is written back into its field as "01" before parsing. For
	      // example, a year of 1970 alone becomes 1970-01-01.
	      if(fieldBirthDay.getText().equals(""))
		fieldBirthDay.setText("01");
	      if(fieldBirthMonth.getText().equals(""))
		fieldBirthMonth.setText("01");
	      // Date.valueOf accepts only year-month-day joined by '-'. Any other text, or an
	      // out-of-range value such as month 13, throws IllegalArgumentException; the catch below
	      // then shows a message and leaves the person unsaved and the form open.
	      birthDate = Date.valueOf(fieldBirthYear.getText() + "-" + fieldBirthMonth.getText() + "-" + fieldBirthDay.getText());
	      person.setBirthday(birthDate);
	    }
	    catch(IllegalArgumentException iae)
	    {
						// Fehlermeldung falls
						// Datum nicht im gewuenschten Format eingegeben wurde:
	      JOptionPane.showMessageDialog(this, "Falsches Datumsformat. Richtiges Format : DD MM YYYY");
	      return;
	    }
	  }
	  // Index 0 is the first entry of personSex, so this mapping must follow the order of that
	  // array.
	  if(comboSex.getSelectedIndex() == 0)
	    person.setMale(true);
	  else
	    person.setMale(false);

					// Sobald der Commit erfolgreich war, das Fenster
					// schliessen:
	  if(person.commit())
	  {
	    this.dispose();
	    gui.deleteInternalFrame(this);
	  }
	}
	else
	{
	  person.setFirstName(fieldFirstName.getText());
	  person.setLastName(fieldLastName.getText());
	  person.setURL(fieldURL.getText());
	  if(!fieldBirthYear.getText().equals(""))
	  {
	    Date birthDate;
	    try
	    {
	      if(fieldBirthDay.getText().equals(""))
		fieldBirthDay.setText("01");
	      if(fieldBirthMonth.getText().equals(""))
		fieldBirthMonth.setText("01");
	      birthDate = Date.valueOf(fieldBirthYear.getText() + "-" + fieldBirthMonth.getText() + "-" + fieldBirthDay.getText());
	      person.setBirthday(birthDate);
	    }
	    catch(IllegalArgumentException iae)
	    {
						// Fehlermeldung falls
						// Datum nicht im gewuenschten Format eingegeben wurde:
	      JOptionPane.showMessageDialog(this, "Falsches Datumsformat. Richtiges Format : DD MM YYYY");
	      return;
	    }
	  }
	  if(comboSex.getSelectedIndex() == 0)
	    person.setMale(true);
	  else
	    person.setMale(false);

					// Sobald der Commit erfolgreich war, das Fenster
					// schliessen:
	  if(person.commit())
	  {
	    this.dispose();
	    gui.deleteInternalFrame(this);
	  }
	}
      }
      else
      {
					// Fehlermeldung, falls Vor- und Nachname nicht eingegeben wurden:
	JOptionPane.showMessageDialog(this, "Name unvollst\u00e4ndig");
      }
    }
  }




  //------------------------------------------------------------------------------------
  // Gibt ein Icon, das zu dieser Klasse zugeordnet ist, zurueck:
  //------------------------------------------------------------------------------------
  public ImageIcon getIcon()
  {
    // The icon is loaded relative to this class's package on the classpath.
    return new ImageIcon(this.getClass().getResource("artist_icon_add.gif"));
  }


}
