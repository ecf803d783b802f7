-- FUMuDB schema: the tables and the view that talsatia.sql.Persistence reads and writes.
-- Deleting a musician or a record removes what hangs on it; a record keeps no musician then.

CREATE TABLE Musiker (
  mid NUMBER(10) PRIMARY KEY,
  url VARCHAR2(200)
);

CREATE TABLE Person (
  mid NUMBER(10) PRIMARY KEY REFERENCES Musiker (mid) ON DELETE CASCADE,
  vorname VARCHAR2(100),
  nachname VARCHAR2(100),
  geburtstag DATE,
  geschlecht CHAR(1)
);

CREATE TABLE Band_Kuenstlername (
  mid NUMBER(10) PRIMARY KEY REFERENCES Musiker (mid) ON DELETE CASCADE,
  name VARCHAR2(100)
);

CREATE TABLE IstMitglied (
  mid1 NUMBER(10) REFERENCES Musiker (mid) ON DELETE CASCADE,
  mid2 NUMBER(10) REFERENCES Musiker (mid) ON DELETE CASCADE,
  instrument VARCHAR2(100),
  von DATE,
  bis DATE,
  PRIMARY KEY (mid1, mid2)
);

CREATE TABLE Plattenfirma (
  firmen_name VARCHAR2(100) PRIMARY KEY,
  url VARCHAR2(200)
);

CREATE TABLE Tontraeger (
  tid NUMBER(10) PRIMARY KEY,
  titel VARCHAR2(200),
  mid NUMBER(10) REFERENCES Musiker (mid) ON DELETE SET NULL,
  erscheinungsdatum DATE,
  plattenfirma VARCHAR2(100) REFERENCES Plattenfirma (firmen_name)
);

CREATE TABLE Genre (
  genre_name VARCHAR2(100) PRIMARY KEY,
  obergenre_name VARCHAR2(100) REFERENCES Genre (genre_name)
);

CREATE TABLE Song (
  mid NUMBER(10) REFERENCES Musiker (mid) ON DELETE CASCADE,
  sid NUMBER(10),
  name VARCHAR2(200),
  genre_name VARCHAR2(100) REFERENCES Genre (genre_name),
  original_mid NUMBER(10),
  original_sid NUMBER(10),
  PRIMARY KEY (mid, sid),
  FOREIGN KEY (original_mid, original_sid) REFERENCES Song (mid, sid) ON DELETE SET NULL
);

CREATE TABLE Enthaelt (
  tid NUMBER(10) REFERENCES Tontraeger (tid) ON DELETE CASCADE,
  tracknr NUMBER(4),
  mid NUMBER(10),
  sid NUMBER(10),
  laenge NUMBER(6),
  PRIMARY KEY (tid, tracknr),
  FOREIGN KEY (mid, sid) REFERENCES Song (mid, sid) ON DELETE CASCADE
);

CREATE TABLE Funktion (
  funktion VARCHAR2(100) PRIMARY KEY
);

CREATE TABLE HatFunktion (
  mid NUMBER(10) REFERENCES Musiker (mid) ON DELETE CASCADE,
  song_mid NUMBER(10),
  sid NUMBER(10),
  funktion VARCHAR2(100) REFERENCES Funktion (funktion),
  PRIMARY KEY (mid, song_mid, sid, funktion),
  FOREIGN KEY (song_mid, sid) REFERENCES Song (mid, sid) ON DELETE CASCADE
);

CREATE VIEW MusikerName (mid, musiker_name) AS
  SELECT mid, name FROM Band_Kuenstlername
  UNION ALL
  SELECT mid, vorname || ' ' || nachname FROM Person;
