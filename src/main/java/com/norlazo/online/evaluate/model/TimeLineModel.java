/*
 * Plain holder for one timeline entry, made of five strings (date, time, name, phone, tip) that
 * TimeLineAdapter reads for each row.
 */
package com.norlazo.online.evaluate.model;

public class TimeLineModel {

    private String date;
    private String time;
    private String name;
    private String phone;
    private String tip;

    /**
     * The arguments are stored in the order date, time, name, phone, tip, and no value is checked.
     * TimeLineAdapter hides the date when it is empty.
     */
    public TimeLineModel(String date, String time, String name, String phone, String tip) {
        this.date = date;
        this.time = time;
        this.name = name;
        this.phone = phone;
        this.tip = tip;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public TimeLineModel() {
    }

    /**
     * Quotes each field. A null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "TimeLineModel{" +
                "date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", tip='" + tip + '\'' +
                '}';
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
