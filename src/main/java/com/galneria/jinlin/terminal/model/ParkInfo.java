/*
 * Mutable holder for one park entry, with text details and two boolean flags. Accessors store and
 * return values as given.
 */
package com.galneria.jinlin.terminal.model;

public class ParkInfo {
    private String Id;

    private String Name;

    private String Address;

    private String ServerTel;

    private String Logo;

    /**
     * Both flags default to false. The setters drop the "Is" from the field names, as in
     * setSupportQRCode for IsSupportQRCode.
     */
    private boolean IsSupportQRCode;

    /**
     * The flag lives on each instance only. Nothing here keeps just one ParkInfo selected in a
     * list, so callers must clear the others themselves.
     */
    private boolean IsSelect;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getServerTel() {
        return ServerTel;
    }

    public void setServerTel(String value) {
        this.ServerTel = value;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String value) {
        this.Logo = value;
    }

    public boolean isSupportQRCode() {
        return IsSupportQRCode;
    }

    public void setSupportQRCode(boolean value) {
        this.IsSupportQRCode = value;
    }

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean value) {
        this.IsSelect = value;
    }
}
