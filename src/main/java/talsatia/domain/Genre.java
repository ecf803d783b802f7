/*
 * A node in a genre tree: each genre knows its parent, while its children are found by asking the
 * owning Genres collection to scan for them.
 */
package talsatia.domain;

import java.util.Vector;

public class Genre {
  private String name = null;
  private Genre parent = null;
  private Genres genres = null;
  
  public Genre(Genres genres, String name, Genre parent) {
    this.genres = genres;
    this.name = name;
    this.parent = parent;
  }
  
  public String getName() {
    return name;
  }
  
  public Genre getParent() {
    return parent;
  }
  
  public boolean isTopLevelGenre() {
    return (parent == null);
  }
  
  public Vector getSubGenres() {
    return genres.getSubGenres(this);
  }
  
  /**
   * Counts steps up to the root: a top-level genre is 0, its child 1, a grandchild 2.
   */
  public int getLevel() {
    return (parent == null) ? 0 :
                              parent.getLevel() + 1;
  }
}
