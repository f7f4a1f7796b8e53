package com.fenvarix.amazinglash.bookonline;

/**
 * A service the client added to book, with its employee ("0" for any). An add-on row names the
 * service it goes with; a main row leaves that null.
 */
public class SelectedServices {
    private String serviceName;
    private String serviceId;
    private String employeeId;
    private String employeeName;
    private boolean addOn;
    private String addOnParentServiceId;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public boolean isAddOn() {
        return addOn;
    }

    public void setAddOn(boolean addOn) {
        this.addOn = addOn;
    }

    public String getAddOnParentServiceId() {
        return addOnParentServiceId;
    }

    public void setAddOnParentServiceId(String addOnParentServiceId) {
        this.addOnParentServiceId = addOnParentServiceId;
    }
}
