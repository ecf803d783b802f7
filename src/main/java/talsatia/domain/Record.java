/*
 * A record with title, main artist, publishing date and record company name. The artist is held
 * only as an id plus a copied name rather than a Musician object, and NO_ID there means a
 * various-artists record. The record's own id stays NO_ID until create stores the key returned by
 * createRecord; isNew, commit, delete and toString all depend on that value.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class Record extends PersistentData {
  private int id = NO_ID;
  private String title;
  
  /**
   * Id and name are always set together; the name is a copy taken when the artist is set and is
   * not refreshed if the musician is renamed later.
   */
  private int musicianID = NO_ID;
  private String musicianName = null;
  
  private Date publishedDate = null;
  private String recordCompany = null;
  
  public Record(Persistence persistence, int id) {
    super(persistence);
    this.id = id;
  }
    
  public Record(Persistence persistence, Musician m) {
    this(persistence, NO_ID);
    // Takes id and name from m at this moment; later changes to m are not seen here.
    setMusician(m);
  }
  
  public Record(Persistence persistence) {
    this(persistence, NO_ID);
    setMusicianToNull();
  }
  
  public String toString() {
    String result = new String();
    if (getId() == NO_ID)
      result += "[unsaved record] ";
    else
      result += "[record " + getId() + "] ";
    if (hasMainArtist())
      result += "'" + getMusicianName() + "'";
    else
      result += "various";
    // Example: saved record 7 by Foo titled Bar from company X and no date gives [record 7] 'Foo'
    // - 'Bar', X.
    result += " - '" + getTitle() + "'";
    if (getRecordCompanyName() != null)
      result += ", " + getRecordCompanyName();
    if (getPublishedDate() != null)
      result += " (" + getPublishedDate() + ")";
      
    return result;
  }
  
  public int getId() {
    return id;
  }
  
  public void setTitle(String s) {
    title = s;
  }
  
  public String getTitle() {
    return title;
  }
  
  public void setMusician(int id, String name) {
    musicianID = id;
    musicianName = name;
  }
  
  public void setMusician(Musician m) {
    musicianID = m.getId();
    musicianName = m.getName();
  }
  
  public void setMusicianToNull() {
    musicianID = NO_ID;
    musicianName = null;
  }
  
  public int getMusicianID() {
    return musicianID;
  }
  
  public void setPublishedDate(Date d) {
    publishedDate = d;
  }
    
  public Date getPublishedDate() {
    return publishedDate;
  }
  
  public void setRecordCompany(String s) {
    recordCompany = s;
  }
  
  public String getRecordCompanyName() {
    return recordCompany;
  }
  
  //TODO: - können wir auf ein match über den firmennamen bauen
  //      - oder sollten wir vielleicht über die interne id matchen?
  public RecordCompany getRecordCompany() {
    Iterator i;
    
    if (getRecordCompanyName() == null)
      return null;
    
    // Compares by exact, case-sensitive name against each company persistence returns; the first
    // equal name wins and no match gives null.
    i = getPersistence().getRecordCompanies().iterator();
    while (i.hasNext()) {
      RecordCompany r = (RecordCompany)i.next();
      if (r.getName().equals(getRecordCompanyName()))
        return r;
    }
    return null;
  }
  
  public boolean hasMainArtist() {
    // An unsaved musician also has NO_ID, so it counts as no main artist too.
    return musicianID != NO_ID;
  }
  
  public String getMusicianName() {
    // Without a main artist the stored name is ignored and the fixed text various is returned.
    if (hasMainArtist())
      return musicianName;
    else
      return "various";
  }
  
  public String getFullTitle() {
    return getMusicianName() + " - " + getTitle();
  }
  
  public Musician getMusician() {
    // For a various-artists record this asks persistence for id NO_ID.
    return getPersistence().getMusician(getMusicianID());
  }
  
  public Vector getAllFunctions() {
    return getPersistence().getAllFunctionsByRecord(getId());
  }
  
  public Tracklist getTracklist() {
    return getPersistence().getTracklist(getId());
  }
  
  public boolean isNew() {
    return (id == NO_ID);
  }
  
  protected boolean create() {
    int result = getPersistence().createRecord(this);
    // NO_ID from createRecord means the insert failed; the id then stays NO_ID so the record is
    // still new.
    if (result == NO_ID)
      return false;
    else {
      id = result;
      return true;
    }
  }
  
  protected boolean update() {
    return getPersistence().updateRecord(this);
  }
  
  public boolean delete() {
    // An unsaved record has no stored row, so it counts as deleted at once.
    if (isNew())
      return true;
    else
      return getPersistence().deleteRecord(getId());
  }
}
