/*
 * Holds one offered slot, filled through setters only; its toString is the text a list row shows.
 */
package com.fenvarix.amazinglash.appointments;

/**
 * One last-minute appointment the salon offers.
 */
public class AvailableApptObj {

    private String appt_id, date, time, service, with, notes;

    public void setAppt_id(String appt_id) { this.appt_id = appt_id; }

    public void setDate(String date) { this.date = date; }

    public void setTime(String time) { this.time = time; }

    public void setService(String service) { this.service = service; }

    public void setWith(String with) { this.with = with; }

    public void setNotes(String notes) { this.notes = notes; }

    @Override
    public String toString() {
        // Gives "date time" on the first line, "service with name" on the second, and a third line
        // with the notes only when they are non-empty; notes must have been set, at least to "",
        // before this runs.
        return date + " " + time + "\n" + service + " with " + with + (notes.isEmpty() ? "" : "\n" + notes);
    }
}
