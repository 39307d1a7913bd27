/*
 * Plain holder filled through setters. The values stay unparsed strings, so a row with an empty
 * latitude reaches whoever converts it; clearMarker is expected to skip such a row. country can be
 * set but has no getter.
 */
package fisherman.orange.com.fisherman.model;

/**
 * One row of a zone CSV file: latitude, longitude and country, kept as the text read.
 */
public class CSVDataModel {

    private String latitude;
    private String longitude;
    private String country;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
