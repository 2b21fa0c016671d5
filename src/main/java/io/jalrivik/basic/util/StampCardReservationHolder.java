package io.jalrivik.basic.util;

/**
 * A mutable pair of reservation id and mobile number. No values are checked, so either may be
 * null.
 */
public class StampCardReservationHolder {

    private String reservationId;
    private String mobileNumber;

    public StampCardReservationHolder(String reservationId, String mobileNumber){
        this.reservationId = reservationId;
        this.mobileNumber = mobileNumber;
    }

    public String getReservationId(){
        return reservationId;
    }

    public void setReservationId(String reservationId){
        this.reservationId = reservationId;
    }

    public String getMobileNumber(){
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber){
        this.mobileNumber = mobileNumber;
    }

}
