/*
 * A serializable pair of public Strings: name defaults to empty and type defaults to "2".
 */
package com.weltarex.bus.model;

import java.io.Serializable;

public class BusTag implements Serializable {

    public String name = "";   
    public String type = "2";

}
