/*
 * Two-part key of a song: the musician's id and that musician's song number, where 0 for the
 * number means the song is not stored yet.
 */
package talsatia.domain;

public class SongId {
  private static final int NO_ID = 0;
  
  private int musicianId;    
  private int songId;
  
  public SongId(int musicianId, int songId) {
    this.musicianId = musicianId;
    this.songId = songId;
  }
  
  public SongId(int musicianId) {
    this(musicianId, NO_ID);
  }
  
  public int getMusicianId() {
    return musicianId;
  }
  
  public int getSongId() {
    return songId;
  }
  
  public boolean isUnknown() {
    return songId == NO_ID;
  }

  /**
   * Protected, so only this package and subclasses can fill in the number after creation.
   */
  protected void setSongId(int newId) {
    songId = newId;
  }
}
