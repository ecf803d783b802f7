/*
 * Shows an internal form for creating or editing a record, with its title, musician, release date,
 * record company and a track table, and saves them through the GUI's persistence object. One
 * constructor opens an empty form. The other copies a Record's values and tracklist into fields
 * and arrays before createInfoPanel and createForm build the layout, because createForm reads
 * those arrays. Button and checkbox events come back to actionPerformed, which checks the date,
 * commits each non-empty track row as a Song, then commits the record and its tracklist, and
 * closes the frame only when both succeed. The musician for a new record comes from
 * lookUpMusician, which runs when the artist field loses focus and stores the matched id in
 * musicianID.
 */
package talsatia.gui;

import talsatia.domain.Musician;
import talsatia.domain.Record;
import talsatia.domain.RecordCompany;
import talsatia.domain.Song;
import talsatia.domain.Tracklist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class FormViewRecord extends FormView implements ActionListener{
	FuMuDbGUI gui;
	
	/**
	 * Null while a new record is being created, and set by the editing constructor.
	 * actionPerformed uses it to choose between updating and creating. A failed date parse on a
	 * new record resets it to null.
	 */
	Record record = null;
	int recordID = -1;
	/**
	 * Id of the musician a new record is saved with. Only lookUpMusician changes it, either to the
	 * first match's id or back to NO_ID.
	 */
	int musicianID = Musician.NO_ID;
	JScrollPane scrollPane;
	
	JPanel form = new JPanel();
	JPanel trackPanel = new JPanel();
	
	/**
	 * Layout of musicianInfoPanel, assigned in createInfoPanel and used by the six-argument
	 * addToGBL.
	 */
	GridBagLayout gridbag;
	
	/**
	 * Ten labels in five rows of two columns inside musicianInfoPanel, placed by createInfoPanel.
	 * lookUpMusician clears them when no musician matches.
	 */
	JLabel label1a = new JLabel("");	
	JLabel label1b = new JLabel("");
	JLabel label2a = new JLabel("");	
	JLabel label2b = new JLabel("");
	JLabel label3a = new JLabel("");	
	JLabel label3b = new JLabel("");
	JLabel label4a = new JLabel("");	
	JLabel label4b = new JLabel("");
	JLabel label5a = new JLabel("");	
	JLabel label5b = new JLabel("");
	
	JLabel labelTitle = new JLabel("Titel : ");
	JLabel labelArtist = new JLabel("Musiker : ");
	JPanel musicianInfoPanel = new JPanel();
	
	JLabel labelReleaseDate = new JLabel("Erscheinungsdatum : ");
	JLabel labelRecordCompany = new JLabel("Plattenfirma : ");
	JLabel labelSongs = new JLabel("Songs : ");
	
	JLabel labelCompilation = new JLabel("Compilation");
	
	JTextField fieldTitle = new JTextField(25);
	JTextField fieldArtist = new JTextField(25);
	
	JTextField fieldReleaseDay = new JTextField(2);
	JTextField fieldReleaseMonth = new JTextField(2);
	JTextField fieldReleaseYear = new JTextField(4);
	
	JButton buttonChooseArtist = new JButton("...");
	JButton buttonAddFunctions = new JButton("Funktionen hinzuf\u00fcgen");
	JButton buttonDeleteRecord = new JButton("Tontr\u00e4ger l\u00f6schen");
	
	JButton buttonAddRecord = new JButton("Tontr\u00e4ger speichern");
	JButton buttonDoNothing = new JButton("");
	
	JComboBox fieldRecordCompilation;
	JComboBox companyList;
	JCheckBox checkBoxCompilation = new JCheckBox("Compilation");
	
	String[] recordCompanies;
	
	String recordCompany = "";
	/**
	 * Parallel arrays filled only by the editing constructor. Index i holds the name of track i+1
	 * and its length as m:ss text. They stay null for a new form, which createForm treats as
	 * having no tracks.
	 */
	String songsOnRecord[];
	String songsLength[];
	
	FuMuDbTableModel trackModel = new FuMuDbTableModel(new int[] {1,2});

	JTable trackTable = new JTable(trackModel);
	
	
	
	/**
	 * Opens an empty form for a new record. createInfoPanel runs before createForm, which places
	 * musicianInfoPanel in the form.
	 */
	public FormViewRecord(FuMuDbGUI gui, Dimension desktop, String title)
	{
		super(desktop, title);
		this.gui = gui;
		createFrame();
		createInfoPanel();
		label1a.setText("Keine Informationen zum Musiker vorhanden.");
		createForm();
	}

	/**
	 * Opens a form filled from an existing record. The tracklist is copied into songsOnRecord and
	 * songsLength before createForm, which builds the table rows from them.
	 */
	public FormViewRecord(FuMuDbGUI gui, String title, Record forRecord)
	{
		super(gui.getDesktopDimension(), "Tontr\u00e4ger : "+title);
		this.gui = gui;
		this.record = forRecord;
		this.recordID = forRecord.getId();
		
		createFrame();
		
		// Load Values
		
		fieldTitle.setText(forRecord.getTitle());
		
		if (forRecord.hasMainArtist())
			fieldArtist.setText(forRecord.getMusicianName());
		
		if (forRecord.getPublishedDate()!= null)
		{
			// java.sql.Date.toString gives yyyy-mm-dd. For 1999-03-07, the substrings 0-4, 5-7 and
			// 8-10 put 1999, 03 and 07 into the year, month and day fields.
			fieldReleaseYear.setText(forRecord.getPublishedDate().toString().substring(0,4));
			fieldReleaseMonth.setText(forRecord.getPublishedDate().toString().substring(5,7));
			fieldReleaseDay.setText(forRecord.getPublishedDate().toString().substring(8,10));
		}
		
		// A record without a main artist is shown as a compilation. createForm later reads the
		// checkbox state through setCompilation.
		if (!forRecord.hasMainArtist())
			checkBoxCompilation.setSelected(true);
		this.recordCompany = forRecord.getRecordCompanyName();
		Tracklist tl = forRecord.getTracklist();
		this.songsOnRecord = new String[tl.size()];
		songsLength = new String[tl.size()];
		// Tracklist positions start at 1 while the arrays start at 0, hence i-1. Lengths come back
		// as seconds and are turned into m:ss text, for example 187 into 3:07.
		for (int i=1; i<=songsOnRecord.length; i++)
		{
			songsOnRecord[i-1]=tl.getSong(i).getName();
			songsLength[i-1] = getTrackLength(tl.getLength(i));
		}
		
		createInfoPanel();
		
		// Only a record with a main artist gets a MusicianInfoPanel for its musician's id.
		if (forRecord.hasMainArtist())
			new MusicianInfoPanel(this.gui, this, forRecord.getMusician().getId());
		
		createForm();
	}
	
	/**
	 * Builds musicianInfoPanel's grid of labels with an etched border and stores its layout in
	 * gridbag, which the six-argument addToGBL needs before it can be called.
	 */
	public void createInfoPanel()
	{
		gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		musicianInfoPanel.setLayout(gridbag); 
		gbc.weightx = 0;
		gbc.weighty = 0.5;
		Border b = BorderFactory.createEtchedBorder();
		musicianInfoPanel.setBorder(b);
		addToGBL(label1a,0,1,1,1,2);
		addToGBL(label1b,1,1,1,1,2);
		addToGBL(label2a,0,2,1,1,2);
		addToGBL(label2b,1,2,1,1,2);
		addToGBL(label3a,0,3,1,1,2);
		addToGBL(label3b,1,3,1,1,2);
		addToGBL(label4a,0,4,1,1,2);
		addToGBL(label4b,1,4,1,1,2);
		addToGBL(label5a,0,5,1,1,2);
		// The last value label spans two columns.
		addToGBL(label5b,1,5,1,2,2);
		
	}
	
	/**
	 * Wires the close listener, loads company names into the combo box, sets up the track table
	 * and lays out the whole form. It reads songsOnRecord and recordCompany, so the constructors
	 * must set those first.
	 */
	public void createForm()
	{
		addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameClosed(InternalFrameEvent e)
			{
				// Closing the frame also hands it to gui.deleteInternalFrame, as the delete and
				// save paths do after dispose.
				gui.deleteInternalFrame(FormViewRecord.this);
			}
		});
		
		trackModel.setColumnEditableAndShowable(2,true);
		// Company names are copied in persistence order. setSelectedItem then picks recordCompany,
		// which is the empty string for a new form. A name that is not in the list leaves the
		// default selection in place.
		Vector companies = gui.getPersistence().getRecordCompanies();
		this.recordCompanies = new String[companies.size()];
		for (int i=0; i<companies.size();i++)
		{
			this.recordCompanies[i]= ((RecordCompany) companies.get(i)).getName();
		}
		this.companyList = new JComboBox(this.recordCompanies);
		this.companyList.setSelectedItem(this.recordCompany);
		
		Border b = BorderFactory.createEtchedBorder();
		this.musicianInfoPanel.setBorder(b);

		trackModel.addColumn("Nr");
		trackModel.addColumn("Titel");
		trackModel.addColumn("L\u00e4nge (mm:ss)");
		trackModel.addColumn("K\u00fcnstler");
		this.trackTable.getTableHeader().setReorderingAllowed(false);
		this.trackTable.getTableHeader().setResizingAllowed(false);
		this.trackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The four fixed widths, 30+250+70+170, add up to 520, the width given to the scroll pane
		// below. The header can neither reorder nor resize them.
		TableColumn tc = trackTable.getColumnModel().getColumn(0);
		tc.setMinWidth(30);
		tc.setMaxWidth(30);
		tc.setPreferredWidth(30);
		
		tc = trackTable.getColumnModel().getColumn(1);
		tc.setMinWidth(250);
		tc.setMaxWidth(250);
		tc.setPreferredWidth(250);
		
		tc = trackTable.getColumnModel().getColumn(2);
		tc.setMinWidth(70);
		tc.setMaxWidth(70);
		tc.setPreferredWidth(70);
		
		tc = trackTable.getColumnModel().getColumn(3);
		tc.setMinWidth(170);
		tc.setMaxWidth(170);
		tc.setPreferredWidth(170);
		// A new form gets 20 blank rows. An edited record gets one row per track, filled with name
		// and length. Rows are numbered from 1 upward.
		int trackAmount = 20;
		if (this.songsOnRecord != null && this.songsOnRecord.length > 0)
		{
			trackAmount = this.songsOnRecord.length; 
		}
			
		for (int i = 0; i< trackAmount; i++)
		{
			if (this.songsOnRecord != null)
			{
				if (this.songsOnRecord.length > i)
				{
					if (this.songsOnRecord[i] != null)
					{
						trackModel.addRow(new Object[] {new Integer(i+1), this.songsOnRecord[i], this.songsLength[i], ""});
					} else
					{
						trackModel.addRow(new Object[] {new Integer(i+1), "", "", ""});
					}
				} else
				{
					trackModel.addRow(new Object[] {new Integer(i+1), "", "", ""});
				}
			} else
			{
				trackModel.addRow(new Object[] {new Integer(i+1), "", "", ""});
			}
		}
		
		// The table always ends with one empty row for a further track. The save loops stop at the
		// first empty title or after the last row.
		trackModel.addRow(new Object[] {new Integer(trackAmount+1), "", "", ""});
		
		// The last column is the artist column. setCompilation replaces this renderer according to
		// the checkbox.
		this.trackTable.getColumnModel().getColumn(this.trackModel.getColumnCount()-1).setCellRenderer(new FuMuDbTableCellRenderer());
		setCompilation();
		
		// Leaving the artist field runs a lookup, which may replace the typed text with the first
		// similar musician's name.
		fieldArtist.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e)
			{
				if (fieldArtist.getText() != "")
					lookUpMusician();
			}
		});
		
		checkBoxCompilation.addActionListener(this);
		buttonChooseArtist.addActionListener(this);
		buttonAddFunctions.addActionListener(this);
		buttonDeleteRecord.addActionListener(this);
		buttonAddRecord.addActionListener(this);
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		form.setLayout(gridbag); 
		gbc.weightx = 0;
		gbc.weighty = 0.5;
		
		this.companyList.setMinimumSize(new Dimension(340,24));
		this.companyList.setPreferredSize(new Dimension(340,24));
		
		addToGBL(form, gridbag, labelTitle, 0, 1, 1, 1, 2);
		addToGBL(form, gridbag, fieldTitle, 1, 1, 5, 1, 2);
		addToGBL(form, gridbag, labelArtist, 0, 2, 1, 1, 2);
		addToGBL(form, gridbag, fieldArtist, 1, 2, 5, 1, 2);
		addToGBL(form, gridbag, buttonChooseArtist, 6, 2, 1, 1, 2);
		addToGBL(form, gridbag, musicianInfoPanel, 1, 3, 6, 1, 2);
		fieldReleaseDay.setMinimumSize(new Dimension(24,22));
		fieldReleaseDay.setPreferredSize(new Dimension(24,22));
		fieldReleaseMonth.setMinimumSize(new Dimension(24,22));
		fieldReleaseMonth.setPreferredSize(new Dimension(24,22));
		fieldReleaseYear.setMinimumSize(new Dimension(40,22));
		fieldReleaseYear.setPreferredSize(new Dimension(40,22));
		addToGBL(form, gridbag, labelReleaseDate, 0, 4, 1, 1, 2);
		addToGBL(form, gridbag, fieldReleaseDay, 1, 4, 1, 1, 2);
		addToGBL(form, gridbag, fieldReleaseMonth, 2, 4, 1, 1, 2);
		addToGBL(form, gridbag, fieldReleaseYear, 3, 4, 1, 1, 2);
		addToGBL(form, gridbag, labelRecordCompany, 0, 5, 1, 1, 2);
		addToGBL(form, gridbag, companyList, 1, 5, 4, 1, 2);
		this.trackPanel.setLayout(new BorderLayout());
		this.trackPanel.add(trackTable, BorderLayout.CENTER);
		scrollPane = new JScrollPane(this.trackPanel);
		
		scrollPane.setPreferredSize(new Dimension(520,170));
		scrollPane.setMinimumSize(new Dimension(520,170));
		// Horizontal scrolling is off, and the 520-wide viewport matches the total column width.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// the table header is placed separately above the scroll pane
		addToGBL(form, gridbag, labelSongs, 0, 6, 1, 1, 2);
		addToGBL(form, gridbag, this.trackTable.getTableHeader(), 1, 6, 6, 1, 2);
		// The scroll pane spans grid rows 7 to 16, so the buttons start at row 17.
		addToGBL(form, gridbag, scrollPane, 1, 7, 6, 10, 2);
		
		addToGBL(form, gridbag, buttonAddFunctions, 6, 17, 1, 1, 2);
		addToGBL(form, gridbag, checkBoxCompilation, 0, 17, 1, 1, 2);
		addToGBL(form, gridbag, buttonDeleteRecord, 6, 18, 1, 1, 2);
		addToGBL(form, gridbag, buttonAddRecord, 6, 19, 1, 1, 2);
		
		getContentPane().add(form);
	}
	
	/**
	 * Dispatches on the event source. The checkbox, save and choose-artist branches return right
	 * away. The delete branch falls through the remaining source checks, which do not match it.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == this.checkBoxCompilation)
		{
			setCompilation();
			this.repaint();
			return;
		}
		
		if (e.getSource() == buttonDeleteRecord)
		{
			if (this.record != null)
			{
				// The frame closes only when delete reports success. Otherwise it stays open
				// without a message.
				if (this.record.delete())
				{
					this.dispose();
					this.gui.deleteInternalFrame(this);
				}
			}
		}
		if (e.getSource() == buttonAddRecord)
		{
			// A blank title stops the save with a message before any data is touched.
			if (!this.fieldTitle.getText().equals(""))
			{
				if (this.record != null)
				{
					// An existing record keeps its own musician, and a compilation keeps none. A
					// musician picked through the artist lookup is not applied here.
					Musician m = record.getMusician();
					// A blank year skips the date and keeps the record's current date. A blank day
					// or month is written back into its field as 01, so 2001 alone becomes
					// 2001-01-01.
					if (!fieldReleaseYear.getText().equals(""))
					{
						try
						{
							if(fieldReleaseDay.getText().equals(""))
							{
								fieldReleaseDay.setText("01");	
							}
							if(fieldReleaseMonth.getText().equals(""))
							{
								fieldReleaseMonth.setText("01");	
							}
							// Date.valueOf needs yyyy-m-d with numeric parts. Anything else throws
							// IllegalArgumentException. In that case the message is shown, nothing is
							// saved and the form stays open.
							Date publishedDate = Date.valueOf(fieldReleaseYear.getText()+"-"+fieldReleaseMonth.getText()+"-"+fieldReleaseDay.getText());
							record.setPublishedDate(publishedDate);
						} catch (IllegalArgumentException iae)
						{
							JOptionPane.showMessageDialog(this, "Falsches Datumsformat. Richtiges Format : DD MM YYYY");
							return;
						}
					}
					
					record.setTitle(fieldTitle.getText());
					if (m != null)
						record.setMusician(m.getId(), m.getName());
					record.setRecordCompany((String)this.companyList.getSelectedItem());
					
					Tracklist tl = record.getTracklist();
					
					// Rows are read top-down until the first empty title or the table's end. Any
					// rows typed below a blank title are not saved.
					for (int i=0; i < this.trackModel.getRowCount(); i++)
					{
						if (this.trackModel.getValueAt(i,1).toString().equals(""))
							break;
						
						Song s;
						// Track i+1 reuses the Song already at that position, so editing a row
						// renames that song. A row past the end of the old tracklist creates a new
						// Song for the record's musician.
						if (tl.getSong(i+1) == null)
						{
							s = new Song(this.gui.getPersistence(), m);
						} else
							s = tl.getSong(i+1);
								
						s.setName(this.trackModel.getValueAt(i,1).toString());
						
						// A failed song commit stops the save at that row. Songs committed before
						// it stay committed, and the form stays open.
						if (!s.commit())
							return;
						String l = this.trackModel.getValueAt(i,2).toString();
						System.out.println("LengthString2: "+l);
						// addSong stores position, song and length in seconds. An unreadable
						// length shows a message and stores 0.
						tl.addSong((i+1),s,getTrackLength(l));
						
					}
					// && evaluates left to right, so the tracklist is written only after the
					// record commit succeeds, and record.getId() is read after that commit. The
					// frame closes only if both succeed.
					if (record.commit() && this.gui.getPersistence().updateTracklist(tl, record.getId()))
					{
						this.dispose();
						this.gui.deleteInternalFrame(this);
					}
				} else
				{
					// A new record needs musicianID, which only lookUpMusician sets. Until a
					// lookup finds a match, it stays at its initial NO_ID.
					Musician m = this.gui.getPersistence().getMusician(this.musicianID);
					if (m != null)
					{
						record = new Record(this.gui.getPersistence(), m);
						
							if (!fieldReleaseYear.getText().equals(""))
							{
								try
								{
									if(fieldReleaseDay.getText().equals(""))
									{
										fieldReleaseDay.setText("01");	
									}
									if(fieldReleaseMonth.getText().equals(""))
									{
										fieldReleaseMonth.setText("01");	
									}
									Date publishedDate = Date.valueOf(fieldReleaseYear.getText()+"-"+fieldReleaseMonth.getText()+"-"+fieldReleaseDay.getText());
									record.setPublishedDate(publishedDate);
								} catch (IllegalArgumentException iae)
								{
									JOptionPane.showMessageDialog(this, "Falsches Datumsformat. Richtiges Format : DD MM YYYY");
									// Dropping the half-built record lets the next save press take
									// the new-record path again.
									record = null;
									return;
								}
							}
						
						record.setTitle(fieldTitle.getText());
						record.setMusician(m.getId(), m.getName());
						record.setRecordCompany((String)this.companyList.getSelectedItem());
						
						Tracklist tl = record.getTracklist();
						
						for (int i=0; i < this.trackModel.getRowCount(); i++)
						{
							if (this.trackModel.getValueAt(i,1).toString().equals(""))
								break;
							// Every row becomes a new Song for the looked-up musician, because a
							// new record has no songs to reuse.
							Song s = new Song(this.gui.getPersistence(), m);
							s.setName(this.trackModel.getValueAt(i,1).toString());
							if (!s.commit())
							{
								JOptionPane.showMessageDialog(this, "Fehler beim Speichern der Songs aufgetreten");
								return;
							}
							tl.addSong((i+1),s,getTrackLength(this.trackModel.getValueAt(i,2).toString()));
						}
						
						if (record.commit() && this.gui.getPersistence().updateTracklist(tl, record.getId()))
						{
							this.dispose();
							this.gui.deleteInternalFrame(this);
						}
					} else
					{
						JOptionPane.showMessageDialog(this, "Musiker/Band nicht bekannt. Bitte erst anlegen!");
					}
				}
			} else
			{
				JOptionPane.showMessageDialog(this, "Bitte Tontr\u00e4gertitel eingeben.");
			}
			return;
		}
		if (e.getSource() == buttonChooseArtist)
		{
			// Passes the band and musician name lists to a ListDialog, with this form and the GUI
			// as arguments.
			new ListDialog(this, gui, "Band/Musiker ausw\u00e4hlen", true, gui.getPersistence().getAllBandNames(), gui.getPersistence().getAllMusicianNames(), FuMuDbGUI.BANDS_MUSICIANS);
			return;
		}
		if (e.getSource() == buttonAddFunctions)
		{
			return;
		}
	}
	
	/**
	 * In compilation mode the artist column gets the default renderer and is made editable and
	 * showable. Otherwise it gets FuMuDbTableCellRenderer and both are turned off. The column is
	 * found by count, so the artist column must stay last.
	 */
	public void setCompilation()
	{
		if (checkBoxCompilation.isSelected())
		{
			trackTable.getColumnModel().getColumn(this.trackModel.getColumnCount()-1).setCellRenderer(new DefaultTableCellRenderer());
			this.trackModel.setColumnEditableAndShowable(this.trackModel.getColumnCount()-1, true);
		} else
		{
			trackTable.getColumnModel().getColumn(this.trackModel.getColumnCount()-1).setCellRenderer(new FuMuDbTableCellRenderer());
			this.trackModel.setColumnEditableAndShowable(this.trackModel.getColumnCount()-1, false);
		}
	}
	
	/**
	 * Queries similar musicians for the typed text and takes the first result. Its name replaces
	 * the field text, its id becomes musicianID, and a MusicianInfoPanel is built for it with this
	 * form.
	 */
	public void lookUpMusician()
	{
		if (!fieldArtist.getText().equals(""))
		{
			Vector similarMusicians = gui.getPersistence().getSimilarMusicians(fieldArtist.getText());
			
			if (similarMusicians.size() > 0)
			{
				new MusicianInfoPanel(gui, this, ((Musician)similarMusicians.elementAt(0)).getId());
				this.fieldArtist.setText(((Musician)similarMusicians.elementAt(0)).getName());
				musicianID = ((Musician)similarMusicians.elementAt(0)).getId();
				this.repaint();
				
			} else
			{
				// With no match, all info labels are cleared except the first line, and musicianID
				// goes back to NO_ID, so the unknown musician is not saved as a previous lookup's.
				musicianID = Musician.NO_ID;
				this.label1a.setText("Keine Informationen zum Musiker vorhanden.");	
				this.label1b.setText("");	
				this.label2a.setText("");	
				this.label2b.setText("");	
				this.label3a.setText("");	
				this.label3b.setText("");	
				this.label4a.setText("");	
				this.label4b.setText("");	
				this.label5a.setText("");	
				this.label5b.setText("");
				this.repaint();
			}
		}
	}
	
	public ImageIcon getIcon()
	{
		// getResource resolves the icon file relative to this class's package.
		return new ImageIcon(getClass().getResource("record_icon_add.gif"));
	}
	
	/**
	 * Formats seconds as m:ss, with whole minutes from integer division and the rest padded to two
	 * digits. 187 gives m=3 and s=7, hence 3:07. 45 gives 0:45, and 600 gives 10:00.
	 */
	public String getTrackLength(int length)
	{
		int m = 0;
		String minutes = "0";
		String addZeroS = "";
		if (length/60 > 0)
		{
			m=length/60;
			minutes=new Integer(m).toString();
		}
		
		int s = Math.abs(60*m-length);
		if (s < 10)
			addZeroS = "0";
		
		return minutes+":"+addZeroS+(new Integer(s).toString());
	}
	
	/**
	 * This parses "mm:ss" into seconds, so "3:07" gives 187. Text without a colon counts as plain
	 * seconds, so "90" gives 90. If either part is not a number, including an empty cell, a message
	 * is shown and 0 is returned.
	 */
	public int getTrackLength(String length)
	{
		int colon = length.indexOf(':');
		int l = 0;
		if (colon == -1)
		{
			try
			{
				 l += Integer.parseInt(length);
			} catch (NumberFormatException nfe)
			{
				JOptionPane.showMessageDialog(this, "Falsches Trackl\u00e4ngen-Format, richtig : mm:ss");
			}
		} else
		{
			try
			{
				// The seconds part is not limited to 59, so 3:75 gives 75+180=255. Only the first
				// colon splits the text, so 1:2:3 fails on parsing 2:3, l stays 0, and 0 is
				// returned.
				l = l+(Integer.parseInt(length.substring(colon+1, length.length())))+60*(Integer.parseInt(length.substring(0, colon)));
			} catch (NumberFormatException nfe)
			{
				JOptionPane.showMessageDialog(this, "Falsches Trackl\u00e4ngen-Format, richtig : mm:ss");
			}
		}
		return l;
	}
	
	/**
	 * Adds c to musicianInfoPanel with fresh constraints on each call: horizontal fill, 4 pixels
	 * of spacing below and 10 to the right. It registers them on this.gridbag, so createInfoPanel
	 * must have set that field first.
	 */
	public void addToGBL(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill)
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = gridy;
		constraints.gridx = gridx;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.insets = new Insets(0,0,4,10);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		this.gridbag.setConstraints(c, constraints);
		this.musicianInfoPanel.add(c);
	}
}
