/*
 * Serializable data holder for a player's id, name and pahtPicture.
 */
package com.rennero.entity;

import java.io.Serializable;

public class Player implements Serializable {
    public int id;
    public String name;
    public String pahtPicture;
}
