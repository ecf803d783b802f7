/*
 * A song identified by a SongId, the pair of its musician's id and a per-musician song number.
 * Genre and original version are stored only as a genre name and a SongId, and the matching
 * objects are looked up through persistence each time they are asked for. Creating the song writes
 * the new song number into its existing SongId.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

public class Song extends PersistentData {
  private SongId id;
  private String name;
  private String genre;
  private SongId original;
  
  public Song(Persistence persistence, SongId id) {
    super(persistence);
    this.id = id;
  }
  
  public Song(Persistence persistence, Musician m) {
    // Only the musician id is set; the song number stays unknown, so the song counts as new until
    // created.
    this(persistence, new SongId(m.getId()));
  }
  
  public String getGenreName() {
    return genre;
  }
  
  public Genre getGenre() {
    // Looks the stored name up in the genre tree from persistence; a name the tree does not
    // contain gives null from its map.
    return getPersistence().getGenres().get(genre);
  }
  
  public String getName() {
    return name;
  }
  
  public Song getOriginal() {
    return getPersistence().getSong(original);
  }
  
  public SongId getOriginalId() {
    return original;
  }
  
  public void setGenreName(String name) {
    genre = name;
  }
  
  public void setGenre(Genre g) {
    genre = g.getName();
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setOriginal(Song s) {
    original = s.getId();
  }
  
  public void setOriginal(SongId id) {
    original = id;
  }
  
  public SongId getId() {
    return id;
  }
  
  public int getMusicianId() {
    return id.getMusicianId();
  }
  
  public int getSongId() {
    return id.getSongId();
  }
  
  public Musician getMusician() {
    return getPersistence().getMusician(getMusicianId());
  }

  public boolean isNew() {
    return id.isUnknown();
  }
  
  protected boolean update() {
    return getPersistence().updateSong(this);
  }
  
  protected boolean create() {
    int result = getPersistence().createSong(this);
    if (result == NO_ID)
      return false;
    else {
      // The SongId object is changed in place, so anything holding this same id object sees the
      // new number.
      id.setSongId(result);
      return true;
    }
  }
  
  public boolean delete() {
    if (isNew())
      return true;
    else
      return getPersistence().deleteSong(id);
  }
  
  public String toString() {
    String s = new String();
    s += "[song] ";
    s += "musician: " + getMusicianId() + ", ";
    s += "songId: " + getSongId() + " ";
    s += "'" + getName() + "'";
    return s;
  }
}
