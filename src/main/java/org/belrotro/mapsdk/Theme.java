package org.belrotro.mapsdk;

/**
 * The base map's theme: colours (as colour strings such as "#ff0000") that replace the style's
 * own, and the odd-even and traffic zones. An unset colour is null and keeps the style's colour.
 */
public class Theme {
    private String streetColor;
    private String trunkColor;
    private String cyclewayColor;
    private String hospitalColor;
    private String countriesBorderColor;
    private String provincesBorderColor;
    private String residentialAreaColor;
    private boolean oddEvenZoneEnabled;
    private boolean trafficZoneEnabled;

    public String getStreetColor() {
        return streetColor;
    }

    public void setStreetColor(String streetColor) {
        this.streetColor = streetColor;
    }

    public String getTrunkColor() {
        return trunkColor;
    }

    public void setTrunkColor(String trunkColor) {
        this.trunkColor = trunkColor;
    }

    public String getCyclewayColor() {
        return cyclewayColor;
    }

    public void setCyclewayColor(String cyclewayColor) {
        this.cyclewayColor = cyclewayColor;
    }

    public String getHospitalColor() {
        return hospitalColor;
    }

    public void setHospitalColor(String hospitalColor) {
        this.hospitalColor = hospitalColor;
    }

    public String getCountriesBorderColor() {
        return countriesBorderColor;
    }

    public void setCountriesBorderColor(String countriesBorderColor) {
        this.countriesBorderColor = countriesBorderColor;
    }

    public String getProvincesBorderColor() {
        return provincesBorderColor;
    }

    public void setProvincesBorderColor(String provincesBorderColor) {
        this.provincesBorderColor = provincesBorderColor;
    }

    public String getResidentialAreaColor() {
        return residentialAreaColor;
    }

    public void setResidentialAreaColor(String residentialAreaColor) {
        this.residentialAreaColor = residentialAreaColor;
    }

    public boolean isOddEvenZoneEnabled() {
        return oddEvenZoneEnabled;
    }

    public void setOddEvenZoneEnabled(boolean oddEvenZoneEnabled) {
        this.oddEvenZoneEnabled = oddEvenZoneEnabled;
    }

    public boolean isTrafficZoneEnabled() {
        return trafficZoneEnabled;
    }

    public void setTrafficZoneEnabled(boolean trafficZoneEnabled) {
        this.trafficZoneEnabled = trafficZoneEnabled;
    }
}
