/*
 * Serializable alarm settings persisted by the dao; the list item reads hour as a 24-hour value.
 */
package com.mivolia.sbg.morningnews.model;

import java.io.Serializable;

public class Alarm implements Serializable {

    public int hour;
    public int minute;
    public boolean enabled;
    public String label;
    public boolean repeat;
    public boolean vibrate;
    public String ringtone;
}
