package io.jalrivik.basic.rest.request;

/**
 * Registers a device as a kiosk: its serial (device id) and model (device type).
 */
public class DeviceRegistrationRequest extends Request {
    private String deviceId;
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
