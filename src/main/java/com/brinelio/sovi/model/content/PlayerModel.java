/*
 * Collects model code strings as constants, written upper-case like the values PlayerInfo.setModel
 * stores.
 */
package com.brinelio.sovi.model.content;

public interface PlayerModel {

    String AM7 = "AM7";
    String P100 = "P100";
    String P125 = "P125";
    String P200 = "P200";
    String P225 = "P225";
    String P300 = "P300";
    String P310 = "P310";
    String P325 = "P325";
    String P400 = "P400";
    String P425 = "P425";
    String SW150 = "SW150";

    String BSP125 = "BSP125";
    String BSW150 = "BSW150";
}
