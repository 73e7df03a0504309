package com.zentaza.modules;

/**
 * One vehicle entered in the registration form: its number and its type id.
 */
public class VehicleData {

    private String vehicle_number, vehicle_type;

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}
