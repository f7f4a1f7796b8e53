/*
 * Holds one prescription's fields, set one by one through setters; toString is the only way they
 * are read, and it gives the row text of the prescriptions list.
 */
package com.fenvarix.amazinglash.integration;

/**
 * A prescription a provider wrote for the client.
 */
public class PrescObj {

    /**
     * Package-private, with setters and no getters.
     */
    String id, staff_id, guest, stylist, note, status, read, slc_id, created;

    public void setId(String id) {
        this.id = id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setStylist(String stylist) {
        this.stylist = stylist;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setSlc_id(String slc_id) {
        this.slc_id = slc_id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @Override
    public String toString() {
        // ArrayAdapter shows this text: the creation value and the stylist, two spaces apart, then
        // the note on a second line; a field never set prints as "null".
        return created + "  " + stylist + "\n" + note;
    }
}
