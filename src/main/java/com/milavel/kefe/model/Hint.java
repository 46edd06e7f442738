/*
 * Plain data holder for one hint row: the position of the card it belongs to and its text.
 */
package com.milavel.kefe.model;

public class Hint {

    public int cardPosition;
    public String text;

}
