-- FUMuDB base data: record companies, genres, functions, persons, bands and records.
-- New keys are computed as MAX+1, starting at 1 in an empty table.

INSERT INTO Plattenfirma (firmen_name, url) VALUES ('Blauton Records', 'http://blauton.example');
INSERT INTO Plattenfirma (firmen_name, url) VALUES ('Klangwerk', 'http://klangwerk.example');
INSERT INTO Plattenfirma (firmen_name, url) VALUES ('Nordwind Musik', NULL);

INSERT INTO Genre (genre_name, obergenre_name) VALUES ('Rock', NULL);
INSERT INTO Genre (genre_name, obergenre_name) VALUES ('Hard Rock', 'Rock');
INSERT INTO Genre (genre_name, obergenre_name) VALUES ('Metal', 'Hard Rock');
INSERT INTO Genre (genre_name, obergenre_name) VALUES ('Pop', NULL);
INSERT INTO Genre (genre_name, obergenre_name) VALUES ('Jazz', NULL);

INSERT INTO Funktion (funktion) VALUES ('Gesang');
INSERT INTO Funktion (funktion) VALUES ('Gitarre');
INSERT INTO Funktion (funktion) VALUES ('Schlagzeug');
INSERT INTO Funktion (funktion) VALUES ('Komponist');

INSERT INTO Musiker (mid, url) VALUES (1, 'http://anna-berg.example');
INSERT INTO Person (mid, vorname, nachname, geburtstag, geschlecht) VALUES (1, 'Anna', 'Berg', TO_DATE('1975-04-12', 'YYYY-MM-DD'), 'W');
INSERT INTO Musiker (mid, url) VALUES (2, NULL);
INSERT INTO Person (mid, vorname, nachname, geburtstag, geschlecht) VALUES (2, 'Karl', 'Stein', TO_DATE('1970-01-30', 'YYYY-MM-DD'), 'M');
INSERT INTO Musiker (mid, url) VALUES (3, NULL);
INSERT INTO Person (mid, vorname, nachname, geburtstag, geschlecht) VALUES (3, 'Lena', 'Vogt', NULL, 'W');
INSERT INTO Musiker (mid, url) VALUES (4, NULL);
INSERT INTO Person (mid, vorname, nachname, geburtstag, geschlecht) VALUES (4, 'Tom', 'Weber', TO_DATE('1968-11-21', 'YYYY-MM-DD'), 'M');
INSERT INTO Musiker (mid, url) VALUES (5, 'http://nordlicht.example');
INSERT INTO Band_Kuenstlername (mid, name) VALUES (5, 'Nordlicht');
INSERT INTO Musiker (mid, url) VALUES (6, NULL);
INSERT INTO Band_Kuenstlername (mid, name) VALUES (6, 'Sternwarte');

INSERT INTO IstMitglied (mid1, mid2, instrument, von, bis) VALUES (2, 5, 'Gitarre', TO_DATE('1995-01-01', 'YYYY-MM-DD'), NULL);
INSERT INTO IstMitglied (mid1, mid2, instrument, von, bis) VALUES (4, 5, 'Schlagzeug', TO_DATE('1995-01-01', 'YYYY-MM-DD'), NULL);
INSERT INTO IstMitglied (mid1, mid2, instrument, von, bis) VALUES (2, 6, 'Bass', TO_DATE('2001-05-01', 'YYYY-MM-DD'), TO_DATE('2004-12-31', 'YYYY-MM-DD'));

INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (5, 1, 'Eisberg', 'Rock', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (5, 2, 'Nordwind', 'Rock', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (5, 3, 'Sternenstaub', 'Pop', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (5, 4, 'Kaltfront', 'Hard Rock', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (1, 1, 'Morgenlicht', 'Pop', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (1, 2, 'Regenbogen', 'Pop', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (1, 3, 'Abendrot', 'Jazz', NULL, NULL);
INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (3, 1, 'Eisberg (live)', 'Rock', 5, 1);

INSERT INTO Tontraeger (tid, titel, mid, erscheinungsdatum, plattenfirma) VALUES (1, 'Polarnacht', 5, TO_DATE('1999-03-07', 'YYYY-MM-DD'), 'Klangwerk');
INSERT INTO Tontraeger (tid, titel, mid, erscheinungsdatum, plattenfirma) VALUES (2, 'Stille Wasser', 1, TO_DATE('2003-06-01', 'YYYY-MM-DD'), 'Blauton Records');
INSERT INTO Tontraeger (tid, titel, mid, erscheinungsdatum, plattenfirma) VALUES (3, 'Sampler 1', NULL, TO_DATE('2005-12-01', 'YYYY-MM-DD'), 'Nordwind Musik');

INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (1, 1, 5, 1, 245);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (1, 2, 5, 2, 198);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (1, 3, 5, 3, 312);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (1, 4, 5, 4, 187);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (2, 1, 1, 1, 204);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (2, 2, 1, 2, 233);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (2, 3, 1, 3, 276);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (3, 1, 5, 1, 245);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (3, 2, 1, 1, 204);
INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (3, 3, 3, 1, 245);

INSERT INTO HatFunktion (mid, song_mid, sid, funktion) VALUES (2, 5, 1, 'Gitarre');
INSERT INTO HatFunktion (mid, song_mid, sid, funktion) VALUES (4, 5, 1, 'Schlagzeug');
INSERT INTO HatFunktion (mid, song_mid, sid, funktion) VALUES (1, 1, 1, 'Gesang');

COMMIT;
