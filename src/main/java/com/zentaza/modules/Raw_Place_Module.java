package com.zentaza.modules;

/**
 * One entry of a place or bar list: the server id and the name shown in the spinner.
 */
public class Raw_Place_Module {

    private String ID, name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
