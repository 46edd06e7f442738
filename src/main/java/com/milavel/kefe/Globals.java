/*
 * Holds app-wide constants: the delay in milliseconds GameActivity waits before dealing the next
 * card, the product id BuyActivity queries and buys, the billing public key and the FREE_CARDS
 * numbers.
 */
package com.milavel.kefe;

public class Globals {
    public static final int ANIMATION_WAIT_TIME = 1000;
    public static final int ANIMATION_TIME = 3000;

    public static final String INAPP_ALL_CARDS = "com.milavel.kartyadoboz";
    public static final String INAPP_BASE64_KEY = "YOUR_BASE64_PUBLIC_KEY";

    public static int[] FREE_CARDS = new int[]{569, 367, 368, 502, 372, 379, 380, 188, 600,
            390, 397, 399, 402, 403, 484, 406, 411, 412, 571, 414,
            544, 421, 423, 546, 428, 548, 430, 431, 432, 436, 443,
            447, 450, 452, 457, 458, 460, 462, 465, 468, 470, 472,
            473, 475, 476, 478, 479, 481, 482, 483};

}
