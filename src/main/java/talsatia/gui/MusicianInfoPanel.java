/*
 * Looks up one musician by ID through the GUI's persistence layer and writes its details into five
 * caption/value label pairs owned by a FormViewRecord or a ListDialog, with one constructor for
 * each target. The panel adds no components of its own: all output goes into the target's label1a
 * to label5b fields, so the target must already hold those labels. A band shows its name, its URL
 * and its members' names, with rows 3 and 4 blanked. A person shows name, URL, birthday, sex and
 * the bands they belong to. Both constructors fill the labels the same way, except that the
 * ListDialog one breaks the band list after the fourth entry.
 */
package talsatia.gui;

import talsatia.domain.Band;
import talsatia.domain.Member;
import talsatia.domain.Musician;
import talsatia.domain.Person;

import java.util.Vector;

import javax.swing.JPanel;

public class MusicianInfoPanel
    extends JPanel {


    /*****************************************************************************
     * Felder
     *****************************************************************************/

    public Musician musician;
    /**
     * Each instance sets exactly one of person and band, matching isBand(); the other stays null.
     */
    public Person   person;
    public Band     band;

    /**
     * Only the target passed to the constructor that was used is set; the other field stays null.
     */
    public FormViewRecord formViewRecord;
    public ListDialog     listDialog;


    /*****************************************************************************
     * Konstruktoren
     *****************************************************************************/

    public MusicianInfoPanel(FuMuDbGUI gui, FormViewRecord formViewRecord, int musicianID) {
        super();
        this.formViewRecord = formViewRecord;
        // The isBand() check below decides which cast is valid: a band is cast to Band, and
        // anything else is cast to Person.
        musician = gui.getPersistence().getMusician(musicianID);

        if (musician.isBand()) {

            // Band
            band = (Band) musician;

            formViewRecord.label1a.setText("Band-/Künstlername : ");
            formViewRecord.label1b.setText(band.getName());

            formViewRecord.label2a.setText("URL : ");
            formViewRecord.label2b.setText(band.getURL());

            formViewRecord.label5a.setText("Mitglieder / Künstler : ");

            Vector v      = band.getMembers();
            String s      = "";
            Member member = null;

            // Member names are joined with ", " only between entries, so members A, B, C give "A,
            // B, C". No members give "", yet the caption on row 5 stays set.
            for (int i = 0; i < v.size(); i++) {
                member = (Member) v.get(i);

                Person p = member.getPerson();

                s = s + p.getName();

                if (i < (v.size() - 1))
                    s = s + ", ";
            }

            formViewRecord.label5b.setText(s);

            // Rows 3 and 4 hold person-only data, so they are blanked here; otherwise text from a
            // person shown earlier could remain on the shared labels.
            formViewRecord.label3a.setText("");
            formViewRecord.label3b.setText("");
            formViewRecord.label4a.setText("");
            formViewRecord.label4b.setText("");

        } else {

            // Person
            person = (Person) musician;

            formViewRecord.label1a.setText("Name : ");
            formViewRecord.label1b.setText(person.getName());

            formViewRecord.label2a.setText("URL : ");
            formViewRecord.label2b.setText(person.getURL());

            formViewRecord.label3a.setText("Geburtstag : ");

            // A missing birthday shows as an empty value instead of reaching toString() on null.
            if (person.getBirthday() != null)
                formViewRecord.label3b.setText(person.getBirthday().toString());
            else
                formViewRecord.label3b.setText("");

            formViewRecord.label4a.setText("Geschlecht : ");

            // Any person for whom isMale() is false is shown as female.
            if (person.isMale())
                formViewRecord.label4b.setText("männlich");
            else
                formViewRecord.label4b.setText("weiblich");

            Vector v      = person.getBandMemberships();
            String s      = "";
            Member member = null;

            for (int i = 0; i < v.size(); i++) {
                member = (Member) v.get(i);

                Band b = member.getBand();

                s = s + b.getName();

                if (i < (v.size() - 1))
                    s = s + ", ";
            }

            formViewRecord.label5b.setText(s);

            // The row-5 caption is shown only when the person belongs to at least one band.
            if (!s.equals(""))
                formViewRecord.label5a.setText("Bandmitgliedschaften/Künstlernamen:");
            else
                formViewRecord.label5a.setText("");
        }
    }


    /**
     * Fills the ListDialog's labels with the same rules as the FormViewRecord constructor.
     */
    public MusicianInfoPanel(FuMuDbGUI gui, ListDialog listDialog, int musicianID) {
        super();
        this.listDialog = listDialog;
        musician = gui.getPersistence().getMusician(musicianID);

        if (musician.isBand()) {

            // Band
            band = (Band) musician;

            listDialog.label1a.setText("Band-/Künstlername : ");
            listDialog.label1b.setText(band.getName());

            listDialog.label2a.setText("URL : ");
            listDialog.label2b.setText(band.getURL());

            listDialog.label5a.setText("Mitglieder / Künstler : ");

            Vector v      = band.getMembers();
            String s      = "";
            Member member = null;

            for (int i = 0; i < v.size(); i++) {
                member = (Member) v.get(i);

                Person p = member.getPerson();

                s = s + p.getName();

                if (i < (v.size() - 1))
                    s = s + ", ";
            }

            listDialog.label5b.setText(s);

            listDialog.label3a.setText("");
            listDialog.label3b.setText("");
            listDialog.label4a.setText("");
            listDialog.label4b.setText("");

        } else {

            // Person
            person = (Person) musician;

            listDialog.label1a.setText("Name : ");
            listDialog.label1b.setText(person.getName());

            listDialog.label2a.setText("URL : ");
            listDialog.label2b.setText(person.getURL());

            listDialog.label3a.setText("Geburtstag : ");

            if (person.getBirthday() != null)
                listDialog.label3b.setText(person.getBirthday().toString());
            else
                listDialog.label3b.setText("");

            listDialog.label4a.setText("Geschlecht : ");

            if (person.isMale())
                listDialog.label4b.setText("männlich");
            else
                listDialog.label4b.setText("weiblich");

            Vector v      = person.getBandMemberships();
            String s      = "";
            Member member = null;

            for (int i = 0; i < v.size(); i++) {
                member = (Member) v.get(i);

                Band b = member.getBand();

                s = s + b.getName();

                if (i < (v.size() - 1))
                    s = s + ", ";

                // Zeilenumbruch nach der vierten Band
                if (i == 3)
                    s = s + "\n";
            }

            listDialog.label5b.setText(s);

            if (!s.equals(""))
                listDialog.label5a.setText("Bandmitgliedschaften/Künstlernamen:");
            else
                listDialog.label5a.setText("");
        }
    }
}
