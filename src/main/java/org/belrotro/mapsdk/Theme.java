package org.belrotro.mapsdk;

/**
 * The base map's theme: colours (as colour strings such as "#ff0000") that replace the style's
 * own, and the odd-even and traffic zones. An unset colour is null.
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

    /**
     * @return the street color, or null when unset
     */
    public String getStreetColor() {
        return streetColor;
    }

    /**
     * @param streetColor the street color
     */
    public void setStreetColor(String streetColor) {
        this.streetColor = streetColor;
    }

    /**
     * @return the trunk color, or null when unset
     */
    public String getTrunkColor() {
        return trunkColor;
    }

    /**
     * @param trunkColor the trunk color
     */
    public void setTrunkColor(String trunkColor) {
        this.trunkColor = trunkColor;
    }

    /**
     * @return the cycleway color, or null when unset
     */
    public String getCyclewayColor() {
        return cyclewayColor;
    }

    /**
     * @param cyclewayColor the cycleway color
     */
    public void setCyclewayColor(String cyclewayColor) {
        this.cyclewayColor = cyclewayColor;
    }

    /**
     * @return the hospital color, or null when unset
     */
    public String getHospitalColor() {
        return hospitalColor;
    }

    /**
     * @param hospitalColor the hospital color
     */
    public void setHospitalColor(String hospitalColor) {
        this.hospitalColor = hospitalColor;
    }

    /**
     * @return the countries border color, or null when unset
     */
    public String getCountriesBorderColor() {
        return countriesBorderColor;
    }

    /**
     * @param countriesBorderColor the countries border color
     */
    public void setCountriesBorderColor(String countriesBorderColor) {
        this.countriesBorderColor = countriesBorderColor;
    }

    /**
     * @return the provinces border color, or null when unset
     */
    public String getProvincesBorderColor() {
        return provincesBorderColor;
    }

    /**
     * @param provincesBorderColor the provinces border color
     */
    public void setProvincesBorderColor(String provincesBorderColor) {
        this.provincesBorderColor = provincesBorderColor;
    }

    /**
     * @return the residential area color, or null when unset
     */
    public String getResidentialAreaColor() {
        return residentialAreaColor;
    }

    /**
     * @param residentialAreaColor the residential area color
     */
    public void setResidentialAreaColor(String residentialAreaColor) {
        this.residentialAreaColor = residentialAreaColor;
    }

    /**
     * @return whether the odd even zone is shown
     */
    public boolean isOddEvenZoneEnabled() {
        return oddEvenZoneEnabled;
    }

    /**
     * @param oddEvenZoneEnabled whether the odd even zone is shown
     */
    public void setOddEvenZoneEnabled(boolean oddEvenZoneEnabled) {
        this.oddEvenZoneEnabled = oddEvenZoneEnabled;
    }

    /**
     * @return whether the traffic zone is shown
     */
    public boolean isTrafficZoneEnabled() {
        return trafficZoneEnabled;
    }

    /**
     * @param trafficZoneEnabled whether the traffic zone is shown
     */
    public void setTrafficZoneEnabled(boolean trafficZoneEnabled) {
        this.trafficZoneEnabled = trafficZoneEnabled;
    }
}
