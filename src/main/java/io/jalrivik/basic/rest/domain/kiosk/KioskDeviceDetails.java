/*
 * Carries one kiosk device's registration record: identifiers, a name and type, three status
 * values drawn from nested enums, an operation mode, and a list of scheduled offline duration
 * groups. It holds data only. Every getter returns the field as stored and every setter replaces
 * it with no checks, so any field may be null until set. toString renders all ten fields in
 * declaration order for logging.
 */
package io.jalrivik.basic.rest.domain.kiosk;

import io.jalrivik.basic.rest.domain.cache.DurationGroup;

import java.util.List;

public class KioskDeviceDetails {

    private String deviceRegistrationId;
    private String businessId;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    /**
     * Registration state, kept separate from the operational online/offline state held in the next
     * two fields.
     */
    private RegisterDeviceStatus status;
    private DeviceOperationStatus deviceStatus;
    /**
     * Shares the DeviceOperationStatus type with deviceStatus, so the two can be compared
     * directly; nothing in this class keeps them in step.
     */
    private DeviceOperationStatus requestedDeviceStatus;
    private DeviceOperationMode deviceOperationMode;
    /**
     * Holds the caller's list reference itself, not a copy, and the getter hands back that same
     * list, so changes made through either side are seen by both.
     */
    private List<DurationGroup> deviceScheduledOfflineDurationGroups;

    public String getDeviceRegistrationId() {
        return deviceRegistrationId;
    }

    public void setDeviceRegistrationId(String deviceRegistrationId) {
        this.deviceRegistrationId = deviceRegistrationId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public RegisterDeviceStatus getStatus() {
        return status;
    }

    public void setStatus(RegisterDeviceStatus status) {
        this.status = status;
    }

    public DeviceOperationStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceOperationStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public DeviceOperationStatus getRequestedDeviceStatus() {
        return requestedDeviceStatus;
    }

    public void setRequestedDeviceStatus(DeviceOperationStatus requestedDeviceStatus) {
        this.requestedDeviceStatus = requestedDeviceStatus;
    }

    public DeviceOperationMode getDeviceOperationMode() {
        return deviceOperationMode;
    }

    public void setDeviceOperationMode(DeviceOperationMode deviceOperationMode) {
        this.deviceOperationMode = deviceOperationMode;
    }

    public List<DurationGroup> getDeviceScheduledOfflineDurationGroups() {
        return deviceScheduledOfflineDurationGroups;
    }

    public void setDeviceScheduledOfflineDurationGroups(List<DurationGroup> deviceScheduledOfflineDurationGroups) {
        this.deviceScheduledOfflineDurationGroups = deviceScheduledOfflineDurationGroups;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while enums and the list are not; a null
        // field prints as null, and the list prints through its own toString.
        return "KioskDeviceDetails{" +
                "deviceRegistrationId='" + deviceRegistrationId + '\'' +
                ", businessId='" + businessId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", status=" + status +
                ", deviceStatus=" + deviceStatus +
                ", requestedDeviceStatus=" + requestedDeviceStatus +
                ", deviceOperationMode=" + deviceOperationMode +
                ", deviceScheduledOfflineDurationGroups=" + deviceScheduledOfflineDurationGroups +
                '}';
    }

    /**
     * MANUAL or SCHEDULED; nothing in this class ties SCHEDULED to the offline duration groups.
     */
    public enum DeviceOperationMode {
        MANUAL, SCHEDULED
    }

    public enum RegisterDeviceStatus {
        ACTIVE, INACTIVE
    }

    public enum DeviceOperationStatus {
        ONLINE, OFFLINE
    }
}
