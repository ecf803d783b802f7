package talsatia.domain;

import talsatia.sql.Persistence;

/**
 * A record company, known by its unique name; records refer to it by that name.
 */
public class RecordCompany extends PersistentData {
  private String name;
  private String url;
  
  /**
   * The name is the key that records use to refer to this company.
   */
  public RecordCompany(Persistence persistence, String name, String url) {
    super(persistence);
    this.name = name;
    this.url = url;
  }
  
  /**
   * Records refer to a company by this name, so it identifies the company.
   */
  public String getName() {
    return name;
  }
}
