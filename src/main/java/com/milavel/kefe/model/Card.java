/*
 * Plain data holder for one card: its position key, category, solution text and ordered list of
 * hints.
 */
package com.milavel.kefe.model;

import java.util.ArrayList;

public class Card {

    public int position;
    public String category;
    public String solution;
    public ArrayList<String> hints;

}
